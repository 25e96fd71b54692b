/*
 * Robolectric tests of the frame grid screen. Two intent extras set its mode: choose_frame_shape
 * picks the frame set, and show_chooser_from_grid_click makes a tap return a result instead of
 * opening an editor. Items are tapped through the GridView's item-click path. The tests then read
 * the started intent, or the result code and intent, through the activity's shadow. The image
 * loader singleton must be set up before the grid loads its thumbnails.
 */
package com.melratix.familyphotomixer.pixr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.collageandscrapbook.collagelib.ShapeCollageActivity;
import com.melratix.familyphotomixer.example.photoeditor.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GridActivityTest
{
    private static GridActivity start(int shape, boolean chooser)
    {
        // ImageLoader is a singleton that keeps its state across tests, so it is set up only once.
        if (!ImageLoader.getInstance().isInited())
        {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridActivity.class)
                .putExtra("choose_frame_shape", shape).putExtra("show_chooser_from_grid_click", chooser);
        GridActivity activity = Robolectric.buildActivity(GridActivity.class, intent).setup().get();
        // The main looper is idled so the grid's adapter has produced its child views before any
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the frame at position and returns the screen it started, if any. */
    private static Intent tap(GridActivity activity, int position)
    {
        GridView grid = activity.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Returns null when the tap started no activity, as in chooser mode.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void collageFrameTapOpensTheCollageScreenWithThatLayout() throws Exception
    {
        GridActivity activity = start(1, false);
        GridView grid = activity.findViewById(R.id.gridView);
        // Frame set 1 holds 12 collage frames.
        assertEquals(12, grid.getCount());
        // The thumbnails come from the assets through the image loader.
        ImageView thumb = grid.getChildAt(0).findViewById(R.id.ivIcon);
        // Thumbnails are decoded off the main thread, so the test polls up to 200 times at 50 ms,
        // about 10 s. Each pass idles the main looper so the loader's result is delivered.
        for (int i = 0; i < 200 && thumb.getDrawable() == null; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(thumb.getDrawable());

        Intent started = tap(activity, 4);
        assertEquals(ShapeCollageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("grid_item_no", -1));
        // Collage frames also carry two_shape 2. Shape frames carry no two_shape at all.
        assertEquals(2, started.getIntExtra("two_shape", 0));
    }

    @Test
    public void chooserReturnsThePositionShapeFramesOpenTheShapeScreenBackGoesHome()
    {
        GridActivity chooser = start(1, true);
        // In chooser mode a tap starts nothing. The tapped position comes back as the result
        // instead.
        assertNull(tap(chooser, 2));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(2, shadowOf(chooser).getResultIntent().getIntExtra("grid_item_no", -1));

        GridActivity shapes = start(2, false);
        // Frame set 2 holds 108 shape frames.
        assertEquals(108, ((GridView) shapes.findViewById(R.id.gridView)).getCount());
        Intent started = tap(shapes, 3);
        assertEquals(3, started.getIntExtra("grid_item_no", -1));
        assertFalse(started.hasExtra("two_shape"));

        // A fresh screen is built so the back press is tested without the intent the earlier tap
        // started.
        shapes = start(2, false);
        shapes.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(shapes).getNextStartedActivity().getComponent().getClassName());
    }
}
