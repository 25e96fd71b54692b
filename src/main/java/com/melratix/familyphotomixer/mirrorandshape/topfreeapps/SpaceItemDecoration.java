/*
 * RecyclerView asks getItemOffsets for each child while it lays out. The decoration only sets the
 * left and bottom sides of the Rect and never touches top or right.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a fixed space between the items of a list: horizontal before every item but the first,
 * vertical below every item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;

    public SpaceItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no left gap. A view with no adapter position (-1, for example while it
        // is being removed) gets none either.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = horizontal;
        }
        outRect.bottom = vertical;
    }
}
