/*
 * Lists EffectResources' light overlays, skipping index 0, and on a tap screens the chosen overlay
 * over the current source. List position pos maps to overlay index pos + 1, both for the thumbnail
 * and in applyLight. The source and the hand-off come from FilterAdapter.getSource and
 * FilterAdapter.deliver, so the mode values and the host's BitmapListener requirement are the same
 * as there.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.collageandscrapbook.lyrebirdlibrary.EffectResources;

/**
 * The vault's light overlays. A tap screens the chosen picture over the source, stretched to its
 * size, and hands the result on as FilterAdapter does for the same mode.
 */
public class LightSecondaryAdapter extends RecyclerView.Adapter {
    /**
     * Host activity, used for strings and resources and passed to deliver, which treats it as a
     * BitmapListener.
     */
    Activity activity;
    LayoutInflater inflater;
    String mode;

    public LightSecondaryAdapter(Activity activity, String mode) {
        this.activity = activity;
        this.mode = mode;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        // One fewer than the number of overlay ids because index 0 is left out: 10 ids give 9
        // items.
        return EffectResources.overlayIds.length - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(inflater.inflate(R.layout.item_mirror, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        ThumbHolder holder = (ThumbHolder) viewHolder;
        holder.label.setText(activity.getString(R.string.light) + "-" + (pos + 1));
        // Uses the same +1 shift as the overlay, so overlayThumbIds needs at least as many entries
        // as overlayIds.
        holder.thumb.setImageResource(EffectResources.overlayThumbIds[pos + 1]);
        holder.thumb.setOnClickListener(clickListener);
        holder.thumb.setTag(holder);
    }

    /**
     * Returns a new bitmap: the source with the light at pos screened over it. The lights are
     * EffectResources' overlays without their first, "none" entry.
     */
    public Bitmap applyLight(Bitmap source, int pos) {
        // A mutable copy is needed because a Canvas can only draw on a mutable bitmap. Working on
        // the copy leaves the source unchanged.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        // The overlay is decoded from resources at full size on every tap.
        Bitmap light = BitmapFactory.decodeResource(activity.getResources(),
                EffectResources.overlayIds[pos + 1]);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // SCREEN only lightens: a black overlay pixel leaves the source pixel as it is, and a
        // white one turns it white.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        // A null source rect takes the whole overlay, and the destination rect stretches it to the
        // result's size without keeping its aspect ratio.
        new Canvas(result).drawBitmap(light, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
        return result;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ThumbHolder holder = (ThumbHolder) v.getTag();
            // The source and position are read at tap time, as in FilterAdapter's listener.
            Bitmap result = applyLight(FilterAdapter.getSource(mode), holder.getAdapterPosition());
            FilterAdapter.deliver(activity, mode, result);
        }
    };
}
