package com.melratix.familyphotomixer.collageandscrapbook.lyrebirdlibrary;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The effect panel's preview: its sizes and when it is made again. */
@RunWith(RobolectricTestRunner.class)
public class ScaledBitmapCacheTest {

    static Bitmap picture(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void previewIsFortyPercentWithEvenSides() {
        Bitmap preview = new ScaledBitmapCache().getScaledBitmap(picture(1003, 750, Color.RED), 4);
        assertEquals(402, preview.getWidth());
        assertEquals(300, preview.getHeight());
        assertTrue(preview.isMutable());
        Bitmap tiny = new ScaledBitmapCache().getScaledBitmap(picture(1, 1, Color.RED), 4);
        assertEquals(2, tiny.getWidth());
        assertEquals(2, tiny.getHeight());
    }

    @Test
    public void sameRatioReusedNewRatioRedrawsNewPictureCopies() {
        ScaledBitmapCache cache = new ScaledBitmapCache();
        Bitmap red = picture(100, 100, Color.RED);
        Bitmap preview = cache.getScaledBitmap(red, 1);
        // Ratios up to 2 share one key.
        assertSame(preview, cache.getScaledBitmap(red, 2));
        assertEquals(2, cache.getCachedSize());

        preview.eraseColor(Color.BLUE);
        assertSame(preview, cache.getScaledBitmap(red, 3));
        assertEquals(Color.RED, preview.getPixel(10, 10));

        Bitmap green = cache.getScaledBitmap(picture(50, 50, Color.GREEN), 3);
        assertNotSame(preview, green);
        assertEquals(Color.GREEN, green.getPixel(5, 5));

        cache.clear();
        assertTrue(green.isRecycled());
    }
}
