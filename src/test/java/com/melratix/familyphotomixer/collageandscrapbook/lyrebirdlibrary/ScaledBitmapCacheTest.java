/*
 * Checks the preview size ScaledBitmapCache makes for a picture and a factor of 4, including
 * rounding to even sides and the smallest possible picture.
 */
package com.melratix.familyphotomixer.collageandscrapbook.lyrebirdlibrary;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The effect panel's preview: its sizes. */
@RunWith(RobolectricTestRunner.class)
public class ScaledBitmapCacheTest {

    static Bitmap picture(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void previewIsFortyPercentWithEvenSides() {
        // 1003x750 at forty percent is 401.2x300; the expected 402 shows the width going up to the
        // next even number, while 300 is already even.
        Bitmap preview = new ScaledBitmapCache().getScaledBitmap(picture(1003, 750, Color.RED), 4);
        assertEquals(402, preview.getWidth());
        assertEquals(300, preview.getHeight());
        assertTrue(preview.isMutable());
        // 1x1 at forty percent is 0.4 per side; the expected 2x2 shows each side is kept at two or
        // more.
        Bitmap tiny = new ScaledBitmapCache().getScaledBitmap(picture(1, 1, Color.RED), 4);
        assertEquals(2, tiny.getWidth());
        assertEquals(2, tiny.getHeight());
    }
}
