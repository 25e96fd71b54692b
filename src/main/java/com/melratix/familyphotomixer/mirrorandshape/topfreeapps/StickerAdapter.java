/*
 * Shares ThumbHolder and item_mirror with the shape list but hides the label, so only the picture
 * shows. Each tap decodes the full resource again and builds a new StickerImageView, so repeated
 * taps stack separate stickers. The sticker goes into a static container of MirrorActivity or
 * ShapeActivity, and that container must exist when the tap arrives.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.collageandscrapbook.sticker.StickerFragment;

/**
 * Grid of the collage's sticker pictures. A tap adds the sticker to the mirror canvas (mode "1")
 * or the shape canvas (mode "2").
 */
public class StickerAdapter extends RecyclerView.Adapter {

    Activity activity;
    /**
     * Compared with equals. "1" picks MirrorActivity.touchLayout and "2" picks
     * ShapeActivity.mainFrame; any other value builds a sticker and adds it nowhere.
     */
    String mode;
    LayoutInflater inflater;

    public StickerAdapter(Activity activity, String mode) {
        this.activity = activity;
        this.mode = mode;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        // One item for each entry of the collage's sticker table, in the same order, so position
        // indexes both the thumbnail and the decoded picture.
        return StickerFragment.STICKER_IDS.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(inflater.inflate(R.layout.item_mirror, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ThumbHolder thumbHolder = (ThumbHolder) holder;
        // GONE rather than INVISIBLE, so the hidden label takes no space in the cell.
        thumbHolder.label.setVisibility(View.GONE);
        thumbHolder.thumb.setImageResource(StickerFragment.STICKER_IDS[position]);
        thumbHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constructor's activity is passed on, and StickerImageView casts it. A new
                // view is made for every tap and never reused.
                StickerImageView sticker = new StickerImageView(activity);
                sticker.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), StickerFragment.STICKER_IDS[position]));
                if (mode.equals("1")) {
                    MirrorActivity.touchLayout.addView(sticker);
                } else if (mode.equals("2")) {
                    ShapeActivity.mainFrame.addView(sticker);
                }
            }
        });
    }
}
