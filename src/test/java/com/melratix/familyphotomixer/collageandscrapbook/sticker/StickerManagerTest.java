/*
 * Drives the sticker panel of ShapeCollageActivity end to end: the collage_sticker button shows a
 * StickerFragment found by its tag, two grid items are picked, and sticker_add places them on the
 * collage container and hides the panel. Fragment transactions are posted, so the main looper is
 * idled after each step that changes the panel, before its state is read.
 * StickerManager.countStickers is expected to count the two stickers but not the collage picture,
 * and a touch is expected to select a sticker and move it to the last child position, the top of
 * the drawing order.
 */
package com.melratix.familyphotomixer.collageandscrapbook.sticker;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.collageandscrapbook.collagelib.ShapeCollageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sticker panel on the collage: add, count, select brings to front, hide on back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StickerManagerTest {

    @Test
    public void stickersAddedCountedBroughtToFrontAndPanelHidden() {
        ShapeCollageActivity activity = Robolectric.buildActivity(ShapeCollageActivity.class).setup().get();
        ViewGroup canvas = activity.findViewById(R.id.collage_container);
        activity.findViewById(R.id.collage_sticker).performClick();
        // Runs the posted show transaction, so the fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        StickerFragment fragment = (StickerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("myStickerFragmentTag");
        GridView grid = activity.findViewById(R.id.sticker_grid);
        // Picks grid positions 0 and 5; the first pick becomes the lower sticker, with resource
        // STICKER_IDS[0].
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 5, 5);
        activity.findViewById(R.id.sticker_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The collage picture beside them is no sticker.
        assertEquals(2, new StickerManager().countStickers(canvas));
        assertTrue(fragment.isHidden());
        // Child 0 is the collage picture, so the first sticker added is child 1.
        StickerView first = (StickerView) canvas.getChildAt(1);
        assertEquals(StickerFragment.STICKER_IDS[0], first.resourceId);
        // The second sticker was added last and sits on top, so the first one is below it.
        assertNotSame(first, canvas.getChildAt(canvas.getChildCount() - 1));

        // Touching the sticker below selects it and brings it to the front.
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN, with no move or up, is enough to select the sticker and raise it.
        first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 360, 360, 0));
        assertTrue(first.isSelected());
        assertSame(first, canvas.getChildAt(canvas.getChildCount() - 1));

        // Close hides the panel; so does back, which leaves the screen only once it is hidden.
        activity.findViewById(R.id.collage_sticker).performClick();
        activity.findViewById(R.id.sticker_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.isHidden());
        activity.findViewById(R.id.collage_sticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the panel shown, back only hides it and the activity stays open.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.isHidden() && !activity.isFinishing());
        // With the panel already hidden, back leaves the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
