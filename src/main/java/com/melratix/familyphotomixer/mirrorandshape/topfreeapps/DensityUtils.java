/*
 * Turns a dp value into whole screen pixels by multiplying by the display density and rounding;
 * for example, 10 dp at density 1.5 gives 15 px.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public class DensityUtils {

    /** Returns dp scaled by the screen density, rounded to whole pixels. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
