/*
 * Runs CropActivity on a real PNG in the cache dir, with the input as the intent data and out.png
 * as EXTRA_OUTPUT, and checks the result it sets. The first test drags the CropImageView's handle
 * to move and widen the crop, taps done, waits for the save, and compares the written file pixel
 * for pixel with the same rectangle cut from the source. The second gives a file that cannot be
 * decoded and expects the activity to finish at once with RESULT_ERROR and an error in the result
 * intent.
 */
package com.melratix.familyphotomixer.mirrorandshape.soundcloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.melratix.familyphotomixer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CropActivityTest
{
    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();
    /**
     * The same output file for both tests; start passes it as a file URI in EXTRA_OUTPUT.
     */
    private final File output = new File(dir, "out.png");

    private CropActivity start(File input)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .setData(Uri.fromFile(input)).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        return Robolectric.buildActivity(CropActivity.class, intent).setup().get();
    }

    /**
     * Returns whether the view took the event, used to prove touches are refused while the
     * activity is locked.
     */
    private static boolean touch(View v, int action, float x, float y)
    {
        return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A down, a move and an up at one offset, then an idle so any work the gesture posted has run
     * before the handle is read.
     */
    private static void drag(View v, float x, float y, float dx, float dy)
    {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int[] pixels(Bitmap b)
    {
        // Row-major, with a stride of one picture width.
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    @Test
    public void doneWritesTheMovedAndGrownCrop() throws Exception
    {
        int[] pixels = new int[400 * 300];
        for (int i = 0; i < pixels.length; i++) {
            // Red follows x, green follows y, and blue follows the index times 7 masked to 0..255,
            // so neighbouring pixels differ and a crop off by one pixel fails the compare.
            pixels[i] = Color.rgb(i % 400 * 255 / 399, i / 400 * 255 / 299, i * 7 & 255);
        }
        Bitmap picture = Bitmap.createBitmap(pixels, 400, 300, Bitmap.Config.ARGB_8888);
        File input = new File(dir, "in.png");
        try (FileOutputStream out = new FileOutputStream(input)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropActivity activity = start(input);
        CropImageView view = activity.findViewById(R.id.crop_image);
        // The crop view's first handle, the one moved and grown below.
        CropHandle handle = view.handles.get(0);

        // Dragging from the centre moves the crop by (30, 20) in view coordinates.
        drag(view, handle.bounds.centerX(), handle.bounds.centerY(), 30, 20);
        // Dragging the right edge 40 to the right changes only the width, so the height stays 180.
        drag(view, handle.bounds.right, handle.bounds.centerY(), 40, 0);
        Rect crop = new Rect();
        // Rounded to whole pixels, so the same rectangle can be cut from the source.
        handle.cropRect.round(crop);
        assertTrue(crop.left > 80 && crop.top > 60 && crop.width() > 240 && crop.height() == 180);

        activity.findViewById(R.id.crop_done).performClick();
        // After done the activity is locked and the crop view refuses touches.
        assertTrue(activity.isLocked());
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, handle.bounds.centerX(), handle.bounds.centerY()));
        // The save finishes off the main thread: polls up to 500 times at 10 ms, about five
        // seconds, idling the looper so the finish posted back can run.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(output), CropResults.getOutputUri(shadowOf(activity).getResultIntent()));
        Bitmap saved = BitmapFactory.decodeFile(output.getPath());
        // PNG is lossless, so the saved crop must match the source rectangle exactly.
        assertArrayEquals(pixels(Bitmap.createBitmap(picture, crop.left, crop.top, crop.width(), crop.height())),
                pixels(saved));
    }

    @Test
    public void unreadableInputReturnsTheError() throws Exception
    {
        File input = new File(dir, "bad.png");
        try (FileOutputStream out = new FileOutputStream(input)) {
            // Three bytes that do not decode as a picture.
            out.write(new byte[] { 1, 2, 3 });
        }
        CropActivity activity = start(input);
        assertTrue(activity.isFinishing());
        assertEquals(CropActivity.RESULT_ERROR, shadowOf(activity).getResultCode());
        assertNotNull(CropResults.getError(shadowOf(activity).getResultIntent()));
    }
}
