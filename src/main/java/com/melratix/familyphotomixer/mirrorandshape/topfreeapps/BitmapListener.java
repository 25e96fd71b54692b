/*
 * Lets whatever holds a new bitmap push it into any screen or adapter that implements setBitmap.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.graphics.Bitmap;

public interface BitmapListener {
    public void setBitmap(Bitmap input);
}
