/*
 * Looks both views up once per holder, so each bind reuses them instead of searching the tree
 * again.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratix.familyphotomixer.R;

/**
 * Holder of one thumbnail of item_mirror or item_mirror2: the picture and its label.
 */
public class ThumbHolder extends RecyclerView.ViewHolder {
    public ImageView thumb;
    public TextView label;

    public ThumbHolder(View itemView) {
        super(itemView);
        // Each layout used with this holder needs both ids; findViewById returns null for an id
        // that is missing.
        thumb = itemView.findViewById(R.id.thumb);
        label = itemView.findViewById(R.id.label);
    }
}
