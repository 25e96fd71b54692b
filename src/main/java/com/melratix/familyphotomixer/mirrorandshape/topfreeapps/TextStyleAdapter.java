/*
 * A BaseAdapter that builds plain ImageViews in code instead of inflating a layout. Both the item
 * and the id come straight from the index into the array it was given.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Thumbnails of the text backgrounds for TextActivity's list, one per drawable id.
 */
public class TextStyleAdapter extends BaseAdapter {
    private Context context;
    /**
     * Drawable resource ids, kept as passed in; getItem returns them boxed as Integer.
     */
    private int[] images;

    public TextStyleAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return this.images.length;
    }

    @Override
    public Object getItem(int position) {
        return this.images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With a single view type, convertView is always one of this adapter's ImageViews, so the
        // cast holds. A reused view keeps its size and padding and only takes the new picture.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // 64 dp in pixels. On an xhdpi screen (density 2) the size is 128 and the padding is
            // 16 on each side.
            int size = Math.round(64 * this.context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(this.context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int pad = size / 8;
            imageView.setPadding(pad, pad, pad, pad);
        }
        imageView.setImageResource(this.images[position]);
        return imageView;
    }
}
