/*
 * Tests CropHandle's hit testing and moveBy, where cropRect is the crop in picture coordinates,
 * bounds is that rectangle on screen through matrix, and the picture rectangle limits the crop.
 * JUnit makes a new instance per test, so each test starts from the 200x100 crop at (100, 100).
 */
package com.melratix.familyphotomixer.mirrorandshape.soundcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropHandleTest
{
    /** A 200x100 crop at (100, 100) of a 400x300 picture, shown at scale 1. */
    private final CropHandle handle = new CropHandle(new RectF(0, 0, 400, 300), new RectF(100, 100, 300, 200));

    @Test
    public void hitTestTellsMissInsideAndEdges()
    {
        // (20, 20) is outside the crop, and (200, 150) is its centre.
        assertEquals(CropHandle.GROW_NONE, handle.hitTest(20, 20));
        assertEquals(CropHandle.MOVE, handle.hitTest(200, 150));
        // x 104 is 4 from the left edge; (296, 198) is near both the right and the bottom edges,
        // so the two flags combine.
        assertEquals(CropHandle.GROW_LEFT, handle.hitTest(104, 150));
        assertEquals(CropHandle.GROW_RIGHT | CropHandle.GROW_BOTTOM, handle.hitTest(296, 198));
    }

    @Test
    public void moveByMovesInPictureUnits()
    {
        handle.matrix.setScale(2, 2);
        // A screen delta of (40, -20) at scale 2 is (20, -10) in the picture: 100 + 20 = 120 and
        // 100 - 10 = 90, and bounds is that rectangle doubled.
        handle.moveBy(CropHandle.MOVE, 40, -20);
        assertEquals(new RectF(120, 90, 320, 190), handle.cropRect);
        assertEquals(new Rect(240, 180, 640, 380), handle.bounds);
    }

    @Test
    public void moveByGrowsOnlyTheHitEdges()
    {
        // Only the left and top edges move: 100 - 50 = 50 and 100 - 30 = 70, while right and
        // bottom stay at 300 and 200.
        handle.moveBy(CropHandle.GROW_LEFT | CropHandle.GROW_TOP, -50, -30);
        assertEquals(new RectF(50, 70, 300, 200), handle.cropRect);
    }

    @Test
    public void moveByKeepsTheCropInsideThePicture()
    {
        // A move of 500 is clamped so the right and bottom edges stop at 400 and 300, keeping the
        // 200x100 size.
        handle.moveBy(CropHandle.MOVE, 500, 500);
        assertEquals(new RectF(200, 200, 400, 300), handle.cropRect);
        // Growing past the origin stops at (0, 0), so the crop becomes the whole picture.
        handle.moveBy(CropHandle.GROW_LEFT | CropHandle.GROW_TOP, -1000, -1000);
        assertEquals(new RectF(0, 0, 400, 300), handle.cropRect);
        // Pulling the right edge far past the left edge still leaves a positive width.
        handle.moveBy(CropHandle.GROW_RIGHT, -1000, 0);
        assertTrue(handle.cropRect.width() > 0);
    }
}
