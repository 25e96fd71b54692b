package com.melratix.familyphotomixer.collageandscrapbook.sticker;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratix.familyphotomixer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sticker panel on a canvas: add, count, select brings to front, hide on back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StickerManagerTest {

    @Test
    public void stickersAddedCountedBroughtToFrontAndPanelHidden() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout canvas = new FrameLayout(activity);
        // A view that is no sticker shares the canvas and is not counted.
        canvas.addView(new TextView(activity));
        FrameLayout panel = new FrameLayout(activity);
        panel.setId(R.id.fragment_container);
        root.addView(canvas, new LinearLayout.LayoutParams(720, 720));
        root.addView(panel);
        activity.setContentView(root);

        StickerManager manager = new StickerManager();
        manager.showStickerFragment(activity, canvas, R.id.fragment_container);
        shadowOf(Looper.getMainLooper()).idle();
        StickerFragment fragment = manager.stickerFragment;
        GridView grid = (GridView) fragment.getView().findViewById(R.id.sticker_grid);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 5, 5);
        fragment.getView().findViewById(R.id.sticker_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, manager.countStickers(canvas));
        assertTrue(fragment.isHidden());
        StickerView first = (StickerView) canvas.getChildAt(1);
        assertEquals(StickerFragment.STICKER_IDS[0], first.resourceId);
        assertNotSame(first, canvas.getChildAt(canvas.getChildCount() - 1));

        // Touching the sticker below selects it and brings it to the front.
        long now = SystemClock.uptimeMillis();
        first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 360, 360, 0));
        assertTrue(first.isSelected());
        assertSame(first, canvas.getChildAt(canvas.getChildCount() - 1));

        // Shown again it knows the count; close hides it, and so does back, once.
        manager.showStickerFragment(activity, canvas, R.id.fragment_container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fragment.stickerCount);
        fragment.getView().findViewById(R.id.sticker_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.isHidden());
        manager.showStickerFragment(activity, canvas, R.id.fragment_container);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.hideStickerFragment());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.isHidden());
        assertFalse(manager.hideStickerFragment());
    }
}
