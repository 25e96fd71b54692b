/*
 * Exercises LineColorPicker with the palette red, green, blue, recording each colour passed to the
 * change listener and whether the click listener fired. picker builds the view from an attribute
 * set, so the same helper covers the default and the vertical orientation; touch sends events
 * straight to onTouchEvent after layout has given the view its size. The listener is expected to
 * hear the first selection and after that only real changes of colour.
 */
package com.melratix.familyphotomixer.mirrorandshape.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;


import com.melratix.familyphotomixer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LineColorPickerTest {
    private static final int[] RGB = { Color.RED, Color.GREEN, Color.BLUE };
    private final List<Integer> notified = new ArrayList<>();
    private boolean clicked;

    private LineColorPicker picker(AttributeSet attrs) {
        Context context = RuntimeEnvironment.getApplication();
        LineColorPicker picker = new LineColorPicker(context, attrs);
        picker.setColors(RGB);
        picker.setOnColorChangedListener(notified::add);
        picker.setOnClickListener(v -> clicked = true);
        return picker;
    }

    private static void touch(LineColorPicker picker, int action, float x, float y) {
        picker.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void selectionNotifiesOnFirstPickThenOnlyOnChange() {
        LineColorPicker picker = picker(Robolectric.buildAttributeSet().build());
        // Selecting red twice notifies once; 0xFF123456 is not in the palette, so the selection
        // stays red and nothing is notified.
        picker.setSelectedColor(Color.RED);
        picker.setSelectedColor(Color.RED);
        picker.setSelectedColor(0xFF123456);
        assertEquals(Color.RED, picker.getColor());
        // Position 2 is blue, the second notification.
        picker.setSelectedColorPosition(2);
        // Blue is still in the new palette, so it stays selected; once the palette holds only
        // green, the selection falls back to green without notifying.
        picker.setColors(new int[] { Color.GREEN, Color.BLUE });
        assertEquals(Color.BLUE, picker.getColor());
        picker.setColors(new int[] { Color.GREEN });
        assertEquals(Color.GREEN, picker.getColor());
        assertEquals(Arrays.asList(Color.RED, Color.BLUE), notified);
    }

    @Test
    public void touchPicksTheCellUnderTheFinger() {
        LineColorPicker picker = picker(Robolectric.buildAttributeSet().build());
        // 300 wide and three cells, so each cell is 100 wide and x 150 lies in the middle cell,
        // green.
        picker.layout(0, 0, 300, 40);
        touch(picker, MotionEvent.ACTION_DOWN, 150, 20);
        touch(picker, MotionEvent.ACTION_UP, 150, 20);
        assertEquals(Color.GREEN, picker.getColor());
        // A down followed by an up also counts as a click.
        assertTrue(clicked);
        touch(picker, MotionEvent.ACTION_MOVE, 250, 20);
        // x 250 lies in the third cell; x 400, past the right edge, leaves blue selected, and blue
        // is notified only once.
        touch(picker, MotionEvent.ACTION_UP, 400, 20);
        assertEquals(Color.BLUE, picker.getColor());
        assertEquals(Arrays.asList(Color.GREEN, Color.BLUE), notified);
    }

    @Test
    public void verticalPickerUsesTheFingersHeight() {
        LineColorPicker picker = picker(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.orientation, "vertical").build());
        // Vertical and 300 tall: y 250 lies in the third cell, blue, whatever x is; y 20 lies in
        // the first cell, red.
        picker.layout(0, 0, 40, 300);
        touch(picker, MotionEvent.ACTION_MOVE, 20, 250);
        assertEquals(Color.BLUE, picker.getColor());
        touch(picker, MotionEvent.ACTION_MOVE, 250, 20);
        assertEquals(Color.RED, picker.getColor());
    }
}
