/*
 * Lists eleven frame thumbnails in a RecyclerView and applies the tapped frame to a static image
 * view chosen by mode: "1" targets MirrorActivity.upperImage, "2" ShapeActivity.frameView, and "3"
 * or any other mode does nothing. Each bound thumbnail carries its holder as a tag, so the one
 * shared click listener can recover the tapped position.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.familyphotomixer.R;

public class MirrorThumbAdapter extends RecyclerView.Adapter {

    /**
     * Index 0 is the no-frame entry; entries 1 to 10 are only previews, because the applied
     * drawable is looked up by name in the click handler.
     */
    public static int[] thumbnailIds = new int[]{R.drawable.empaty,
            R.drawable.border01_tumb, R.drawable.border02_tumb,
            R.drawable.border03_tumb, R.drawable.border04_tumb,
            R.drawable.border05_tumb, R.drawable.border06_tumb,
            R.drawable.border07_tumb, R.drawable.border08_tumb,
            R.drawable.border09_tumb, R.drawable.border10_tumb};

    Activity activity;
    String mode;

    public MirrorThumbAdapter(Activity activity, String mode) {
        super();
        this.activity = activity;
        this.mode = mode;
        inflater = LayoutInflater.from(activity);
    }

    LayoutInflater inflater;


    @Override
    public int getItemCount() {
        return thumbnailIds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ThumbHolder) holder, position);
    }


    public void bindHolder(ThumbHolder holder, int position) {
        // Labels are 1-based: position 0 reads as the f string followed by "-1", and position 10
        // as "-11".
        holder.label.setText(activity.getResources().getString(R.string.f) + "-" + (position + 1));
        holder.thumb.setImageResource(thumbnailIds[position]);
        holder.thumb.setOnClickListener(clickListener);
        holder.thumb.setTag(holder);

    }

    public ThumbHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_mirror2, parent, false);
        return new ThumbHolder(view);

    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            ThumbHolder vh = (ThumbHolder) v.getTag();
            int position = vh.getPosition();
            // Position 0 clears the frame with the transparent drawable. Any other position p
            // loads the drawable named "border" + (p - 1), so tapping position 3 loads "border2";
            // getIdentifier returns 0 when no drawable has that name.
            if (position != 0) {
                Resources resources = activity.getResources();
                int resourceId = resources.getIdentifier("border"
                        + (position - 1), "drawable", activity
                        .getPackageName());

                // An OutOfMemoryError raised while setting the frame is caught and dropped, so the
                // tap has no effect and the error does not propagate.
                try {
                    if (mode.equals("1")) {
                        MirrorActivity.upperImage
                                .setImageResource(resourceId);
                    } else if (mode.equals("2")) {
                        ShapeActivity.frameView
                                .setImageResource(resourceId);
                    } else if (mode.equals("3")) {
                    }
                } catch (java.lang.OutOfMemoryError e) {

                }
            } else {
                if (mode.equals("1")) {
                    MirrorActivity.upperImage
                            .setImageResource(R.drawable.transparent);
                } else if (mode.equals("2")) {
                    ShapeActivity.frameView
                            .setImageResource(R.drawable.transparent);
                } else if (mode.equals("3")) {
                }

            }
        }
    };
}
