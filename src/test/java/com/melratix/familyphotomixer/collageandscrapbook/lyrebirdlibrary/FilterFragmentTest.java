/*
 * Drives a FilterFragment hosted in a bare FragmentActivity through its cancel, sub-panel and
 * apply buttons, with the test itself as the ApplyListener so that onApply and onCancel record
 * what the fragment hands back. setUp commits the fragment synchronously, so its view exists
 * before setPreviewBitmap runs and before click looks buttons up by id. The single test is one
 * sequence, and each step depends on the state the step before it left.
 */
package com.melratix.familyphotomixer.collageandscrapbook.lyrebirdlibrary;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.melratix.familyphotomixer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The effect parameter's apply and cancel paths, through the buttons the host forwards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FilterFragmentTest implements FilterFragment.ApplyListener {

    FilterFragment filterFragment;
    Bitmap applied;
    EffectParameter appliedParameter;
    /**
     * Counts onCancel calls; both the cancel button and an apply with no changes are expected to
     * land here.
     */
    int cancels;
    /**
     * A 100x80 picture, erased to mid grey in setUp, so "lighter" can be judged from one channel.
     */
    Bitmap photo = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so android.R.id.content
        // exists for the add.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        filterFragment = new FilterFragment();
        filterFragment.setListener(this);
        // commitNow rather than commit, because getView and setPreviewBitmap are used straight
        // after and need the view in place.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, filterFragment).commitNow();
        photo.eraseColor(Color.rgb(100, 100, 100));
        filterFragment.setPreviewBitmap(photo, null);
    }

    void click(int id) {
        // Calls the handler directly with the view found by id, which is the path a host
        // forwarding clicks takes; getView is only non-null once setUp has attached the fragment.
        filterFragment.myClickHandler(filterFragment.getView().findViewById(id));
    }

    @Override
    public void onApply(Bitmap resultBitmap, EffectParameter parameter) {
        applied = resultBitmap;
        appliedParameter = parameter;
    }

    @Override
    public void onCancel() {
        cancels++;
    }

    @Test
    public void cancelPathsApplyNothingApplyHandsOnTheValues() {
        // Cancel, and apply before any change, apply nothing.
        click(R.id.button_cancel_filter);
        // Apply with nothing changed counts as a cancel: the expected count of 2 is this click
        // plus the one above it, and no bitmap is delivered.
        click(R.id.button_apply_filter);
        assertEquals(2, cancels);
        assertNull(applied);

        // A sub-panel's cancel restores the values it opened with.
        filterFragment.setPreviewBitmap(photo, null);
        // Opens the border sub-panel; the fourth child of effect_list is then clicked and read
        // back as borderIndex 3.
        click(R.id.button_effect_border);
        ((LinearLayout) filterFragment.getView().findViewById(R.id.effect_list)).getChildAt(3).performClick();
        assertEquals(3, filterFragment.effectFragment.parameter.borderIndex);
        click(R.id.button_lib_cancel);
        assertFalse(filterFragment.hasChanges());

        click(R.id.button_effect_adjust);
        SeekBar bar = filterFragment.getView().findViewById(R.id.seekbar_brightness);
        // The shadow exposes the listener, so a change can be fed with fromUser true, as a drag
        // would send it; progress 150 is expected to reach the listener as brightness 50.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 150, true);
        click(R.id.button_lib_ok);
        assertTrue(filterFragment.hasChanges());
        click(R.id.button_effect_overlay);
        ((LinearLayout) filterFragment.getView().findViewById(R.id.effect_list)).getChildAt(2).performClick();
        click(R.id.button_lib_ok);
        // Apply only after both sub-panels were confirmed with their ok buttons, so both values
        // count as changes.
        click(R.id.button_apply_filter);
        // The preview, lighter than the grey photo and as opaque under the translucent overlay,
        // with the values that made it; the panel starts afresh.
        assertTrue(Color.red(applied.getPixel(20, 16)) > 130);
        assertEquals(255, Color.alpha(applied.getPixel(20, 16)));
        assertEquals(50, appliedParameter.brightness);
        assertEquals(2, appliedParameter.overlayIndex);
        // checkChanges is false after apply, so the next session starts from default values.
        assertFalse(filterFragment.effectFragment.checkChanges());
    }
}
