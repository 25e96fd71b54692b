/*
 * Robolectric tests of the text screen. Typed, coloured text becomes a StickerImageView added to
 * the calling screen's canvas: MirrorActivity.touchLayout or ShapeActivity.mainFrame. Both are
 * static, so the text screen can reach them. Each caller's text button starts the text screen, and
 * the test rebuilds that screen from the captured intent. Two colour lines set the text colour and
 * the shadow colour. The colours are checked on the static outputText view and by counting
 * matching pixels in a drawing of the canvas.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.example.photoeditor.MainActivity;
import com.melratix.familyphotomixer.mirrorandshape.colorpicker.LineColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextActivityTest {
    private static final int GREEN = Color.parseColor("#67bb43");
    private static final int BLUE = Color.parseColor("#4182b6");

    /**
     * Counts pixels within a summed channel distance of 12 that are also nearly opaque. Against
     * GREEN (103, 187, 67), a pixel at (105, 190, 70) differs by 2 + 3 + 3 = 8 and counts.
     * Anti-aliased edge pixels usually fail the alpha check.
     */
    private static int pixelsNear(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color)) < 12 && Color.alpha(p) > 240) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void typedTextLandsOnTheMirrorCanvasAsASticker() {
        // A plain grey picture contains no green, so any green pixels found later must come from
        // the text sticker.
        MainActivity.selectedBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        MainActivity.selectedBitmap.eraseColor(Color.GRAY);
        MirrorActivity mirror = Robolectric.buildActivity(MirrorActivity.class).setup().get();
        mirror.findViewById(R.id.lay_txt).performClick();
        Intent intent = shadowOf(mirror).getNextStartedActivity();
        TextActivity text = Robolectric.buildActivity(TextActivity.class, intent).setup().visible().get();
        ((EditText) text.findViewById(R.id.editText)).setText("Hello");
        ((LineColorPicker) text.findViewById(R.id.picker)).setSelectedColor(GREEN);
        // This shows the frame list. Item 3 is then clicked through the list's own item-click
        // path.
        text.findViewById(R.id.lay_txtframe).performClick();
        HorizontalListView list = text.findViewById(R.id.listview);
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(3), 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello", TextActivity.outputText.getText().toString());
        FrameLayout canvasLayout = MirrorActivity.touchLayout;
        // The count is taken before okay, so the new sticker's index is known: it is appended at
        // the end.
        int before = canvasLayout.getChildCount();

        text.findViewById(R.id.btn_ok).performClick();

        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        assertEquals(before + 1, canvasLayout.getChildCount());
        View sticker = canvasLayout.getChildAt(before);
        assertTrue(sticker instanceof StickerImageView);
        // The looper is idled so the new sticker is laid out before the canvas is drawn into the
        // bitmap.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shot = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(),
                Bitmap.Config.ARGB_8888);
        canvasLayout.draw(new Canvas(shot));
        // More than 50 green pixels shows that the sticker carries the typed text in the picked
        // colour, not only that a view was added.
        assertTrue(pixelsNear(shot, GREEN) > 50);
    }

    /**
     * The same intent is used to build a second text screen, so a back press and an okay press are
     * compared from identical starts.
     */
    @Test
    public void backAddsNothingAndOkAddsTheStickerToTheShapeCanvas() {
        ShapeActivity.originalBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        ShapeActivity shape = Robolectric.buildActivity(ShapeActivity.class).setup().get();
        int before = ShapeActivity.mainFrame.getChildCount();
        shape.findViewById(R.id.btn_text).performClick();
        Intent intent = shadowOf(shape).getNextStartedActivity();
        TextActivity back = Robolectric.buildActivity(TextActivity.class, intent).setup().visible().get();
        back.findViewById(R.id.btn_back).performClick();
        assertTrue(back.isFinishing());
        // Back finishes the screen without adding anything to the shape canvas.
        assertEquals(before, ShapeActivity.mainFrame.getChildCount());
        TextActivity ok = Robolectric.buildActivity(TextActivity.class, intent).setup().visible().get();
        ok.findViewById(R.id.btn_ok).performClick();
        assertTrue(ShapeActivity.mainFrame.getChildAt(before) instanceof StickerImageView);
    }

    @Test
    public void colourLinesColourTheTextAndItsShadow() {
        // No intent is given, so the colour lines are tested apart from any caller.
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        LineColorPicker textPicker = text.findViewById(R.id.picker);
        ((LineColorPicker) text.findViewById(R.id.picker2)).setSelectedColor(BLUE);
        assertEquals(BLUE, TextActivity.outputText.getShadowColor());
        assertEquals(6f, TextActivity.outputText.getShadowDx(), 0f);
        textPicker.setSelectedColor(GREEN);
        assertEquals(GREEN, TextActivity.outputText.getCurrentTextColor());
        // A colour whose hex string is too short to parse keeps the old one.
        textPicker.setColors(new int[] { GREEN, 0x05123456 });
        textPicker.setSelectedColor(0x05123456);
        assertEquals(GREEN, TextActivity.outputText.getCurrentTextColor());
    }
}
