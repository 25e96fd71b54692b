/*
 * Robolectric tests that drive TextEditorActivity through its toolbar buttons, grids and canvas
 * touches, then read the activity's fields to check the text item, its paint and the drawn pixels.
 * click idles the main looper after each tap so posted work finishes before the asserts; tapGrid
 * does not idle. setUp builds a fresh activity for every test, so the align cycle and panel states
 * start from their defaults each time.
 */
package com.melratix.familyphotomixer.collageandscrapbook.canvastext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.mirrorandshape.colorpicker.Palette;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextEditorActivityTest
{
    TextEditorActivity activity;

    @Before
    public void setUp()
    {
        // setup runs create, start and resume. The idle that follows lets work posted during
        // start-up finish before a test begins.
        activity = Robolectric.buildActivity(TextEditorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id)
    {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tapGrid(GridView grid, int position)
    {
        // Runs the grid's item listener with the child at that index as the view; getChildAt gives
        // null when that item is not laid out.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    Bitmap canvasShot()
    {
        // The shot is compared with a bitmap that holds only the text, so anything drawn just for
        // a selected item must be off before drawing.
        activity.canvasView.setTextSelected(false);
        Bitmap shot = Bitmap.createBitmap(activity.canvasView.getWidth(), activity.canvasView.getHeight(),
                Bitmap.Config.ARGB_8888);
        activity.canvasView.draw(new Canvas(shot));
        return shot;
    }

    @Test
    public void typedTextFontColourAndAlignmentShowOnTheCanvas()
    {
        // A new item shows the placeholder until something is typed.
        assertEquals("Preview Text", activity.textModel.text);
        activity.textInput.setText("Hello");
        // Font 1, then colour 2, then a single align click. As alignCyclesCentreRightLeft shows,
        // the first align click gives CENTER.
        click(R.id.text_lib_font);
        tapGrid(activity.fontGrid, 1);
        click(R.id.text_lib_color);
        tapGrid(activity.colorGrid, 2);
        click(R.id.text_lib_align);

        assertEquals("Hello", activity.fontPreview.getText().toString());
        Typeface font = FontLoader.loadTypeface(activity, FontList.FONTS[1]);
        assertNotNull(font);
        // The expected paint repeats each choice: text size from myFontSize, font 1, colour 2,
        // centred. Pixel equality fails if any of these differs.
        Paint expected = new Paint(Paint.ANTI_ALIAS_FLAG);
        expected.setTextSize(activity.getResources().getDimension(R.dimen.myFontSize));
        expected.setTypeface(font);
        expected.setColor(Palette.COLORS[2]);
        expected.setTextAlign(Paint.Align.CENTER);
        Bitmap shot = canvasShot();
        Bitmap want = Bitmap.createBitmap(shot.getWidth(), shot.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawn at the model's x and y with no transform, so the item must not have moved for the
        // shot to match.
        new Canvas(want).drawText("Hello", activity.textModel.x, activity.textModel.y, expected);
        assertTrue(want.sameAs(shot));

        // Empty input brings back the placeholder, so the preview is never blank.
        activity.textInput.setText("");
        assertEquals("Preview Text", activity.fontPreview.getText().toString());
    }

    @Test
    public void alignCyclesCentreRightLeft()
    {
        Paint.Align[] aligns = {Paint.Align.CENTER, Paint.Align.RIGHT, Paint.Align.LEFT};
        int[] gravities = {Gravity.CENTER_HORIZONTAL, Gravity.RIGHT, Gravity.LEFT};
        for (int i = 0; i < 3; i++)
        {
            click(R.id.text_lib_align);
            assertEquals(aligns[i], activity.textModel.paint.getTextAlign());
            // The gravity value also carries vertical bits, so it is masked before comparing.
            assertEquals(gravities[i], activity.textInput.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
    }

    @Test
    public void toolbarButtonsSwitchThePanels()
    {
        int[] buttons = {R.id.text_lib_font, R.id.text_lib_color, R.id.text_lib_keyboard};
        // Rows pair with the buttons: font shows only the font grid, colour shows only the colour
        // grid, and keyboard hides both.
        int[][] shown = {{View.VISIBLE, View.GONE}, {View.GONE, View.VISIBLE}, {View.GONE, View.GONE}};
        for (int i = 0; i < 3; i++)
        {
            click(buttons[i]);
            assertEquals(shown[i][0], activity.fontGrid.getVisibility());
            assertEquals(shown[i][1], activity.colorGrid.getVisibility());
        }
    }

    void touch(int action, float x, float y)
    {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at (x, y) with no meta keys, sent through dispatchTouchEvent as a
        // real touch would be.
        activity.canvasView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void canvasTextDragsAndScales()
    {
        TextItem item = activity.textModel;
        float width = item.paint.measureText(item.text);
        // The down point is half the measured width to the right of the item's x and 10 px above
        // its baseline, which the test takes as a point on the text.
        float x = item.x + width / 2, y = item.y - 10;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + 30, y + 40);
        touch(MotionEvent.ACTION_UP, x + 30, y + 40);
        // Mapping the item's own anchor through the view matrix shows the drag as a shift of
        // exactly (30, 40).
        float[] p = {item.x, item.y};
        activity.canvasView.matrix.mapPoints(p);
        assertEquals(item.x + 30, p[0], 0.01f);
        assertEquals(item.y + 40, p[1], 0.01f);

        // The scale control sits on the bottom right corner: dragging it away from the centre grows the text.
        activity.canvasView.mapCorners();
        // Indices 4 and 5 are the x and y of the scale corner, and 0 and 1 those of the first
        // corner; their midpoint serves as the box centre.
        float cx = activity.canvasView.corners[4], cy = activity.canvasView.corners[5];
        float mx = (activity.canvasView.corners[0] + cx) / 2, my = (activity.canvasView.corners[1] + cy) / 2;
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        // The target is twice as far from the centre as the corner, in the same direction. A
        // centre at (100, 100) and a corner at (150, 120) give (200, 140), so the scale becomes 2
        // with no rotation.
        touch(MotionEvent.ACTION_MOVE, mx + 2 * (cx - mx), my + 2 * (cy - my));
        touch(MotionEvent.ACTION_UP, mx + 2 * (cx - mx), my + 2 * (cy - my));
        // mapRadius(1) reads the matrix's scale, which should be 2 after the corner's distance
        // from the centre doubled.
        assertEquals(2f, activity.canvasView.matrix.mapRadius(1f), 0.01f);
    }
}
