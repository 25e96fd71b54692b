/*
 * Shares the edited collage bitmap between screens through a single static field.
 */
package com.melratix.familyphotomixer.collageandscrapbook.collagelib;

import android.graphics.Bitmap;

/**
 * The collage being edited, set by the collage screen and cleared when the share screen closes.
 */
public class CollageState {
    public static Bitmap current;
}
