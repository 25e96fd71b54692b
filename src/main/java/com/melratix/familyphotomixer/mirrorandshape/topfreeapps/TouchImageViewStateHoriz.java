/*
 * Adds no behaviour of its own. Both constructors pass straight to the parent, and layout
 * inflation uses the one that takes the attribute set.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The touch view of the mirror layouts that declare this type; it behaves as TouchImageViewState.
 */
public class TouchImageViewStateHoriz extends TouchImageViewState {

    public TouchImageViewStateHoriz(Context context) {
        super(context);
    }

    public TouchImageViewStateHoriz(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
