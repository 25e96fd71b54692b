/*
 * Checks MainActivity's home screen: the five feature buttons with their labels, the image pager,
 * and the intent each button starts, then follows the mirror and shape flows through the picker
 * and crop results. Robolectric records started activities instead of running them, so click
 * performs the click and returns the next recorded intent, and receiveResult delivers a result as
 * if that screen had finished. Picked photos travel through the static
 * ImagePickerActivity.selectedUris, which each test sets before delivering the picker's result,
 * and decoded pictures are read back from the static fields MainActivity.selectedBitmap and
 * ShapeActivity.originalBitmap.
 */
package com.melratix.familyphotomixer.example.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.collageandscrapbook.canvastext.TextEditorActivity;
import com.melratix.familyphotomixer.mirrorandshape.soundcloud.CropActivity;
import com.melratix.familyphotomixer.mirrorandshape.topfreeapps.ImagePickerActivity;
import com.melratix.familyphotomixer.mirrorandshape.topfreeapps.MirrorActivity;
import com.melratix.familyphotomixer.mirrorandshape.topfreeapps.ShapeActivity;
import com.melratix.familyphotomixer.pixr.GridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    /**
     * A field initializer, so each test gets a fresh activity; visible() attaches the window,
     * without which isShown would be false.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();

    /**
     * getNextStartedActivity removes the intent it returns, and returns null when nothing was
     * started.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Writes a blank PNG of the given size to the cache dir and returns its file URI, so the flows
     * decode a real file whose width tells which file it was.
     */
    private Uri photo(String name, int w, int h) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void startsShowsFeatureButtonsAndEachStartsItsScreen() {
        String[] labels = {"Mirror", "Shape", "Collage", "Shape frames", "Text"};
        int[] ids = {R.id.btn_mirror, R.id.btn_shape, R.id.btn_collage, R.id.btn_shape_frames, R.id.btn_text};
        for (int i = 0; i < ids.length; i++) {
            assertTrue(activity.findViewById(ids[i]).isShown());
            assertEquals(labels[i], ((Button) activity.findViewById(ids[i])).getText().toString());
        }
        assertTrue(activity.findViewById(R.id.imageviewPager).isShown());
        Intent pick = click(R.id.btn_mirror);
        assertEquals(ImagePickerActivity.class.getName(), pick.getComponent().getClassName());
        // Mirror asks the picker for a single photo through the "max" extra.
        assertEquals(1, pick.getIntExtra("max", 0));
        Intent collage = click(R.id.btn_collage);
        assertEquals(GridActivity.class.getName(), collage.getComponent().getClassName());
        assertEquals(1, collage.getIntExtra("choose_frame_shape", 0));
        // ImageOptions.enabled is static: it is false after the collage button and becomes true
        // after shape frames, whose choose_frame_shape is 2 rather than 1.
        assertFalse(ImageOptions.enabled);
        assertEquals(2, click(R.id.btn_shape_frames).getIntExtra("choose_frame_shape", 0));
        assertTrue(ImageOptions.enabled);
        assertEquals(TextEditorActivity.class.getName(), click(R.id.btn_text).getComponent().getClassName());
    }

    @Test
    public void mirrorFlowCropsThePickedPhotoIntoSelectedBitmap() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = click(R.id.btn_mirror);
        Uri picked = photo("picked.png", 40, 30);
        // Set before the result arrives, because the picker's result intent is null and the choice
        // is carried only in this static list.
        ImagePickerActivity.selectedUris = new ArrayList<>(Arrays.asList(picked));
        shadow.receiveResult(pick, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // Crop is asked to work on the picked URI and to write to the URI in EXTRA_OUTPUT.
        assertEquals(picked, crop.getData());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 20x10 picture where crop was told to write, so a width of 20 read back proves
        // the bitmap came from that file and not from the 40x30 pick.
        photo(new File(output.getPath()).getName(), 20, 10);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        assertEquals(20, MainActivity.selectedBitmap.getWidth());
        assertEquals(MirrorActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // A cancelled crop carrying an "error" exception is expected to toast its message and to
        // start nothing.
        shadow.receiveResult(crop, Activity.RESULT_CANCELED,
                new Intent().putExtra("error", new FileNotFoundException("cannot read photo")));
        assertEquals("cannot read photo", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void shapeFlowHandsThePickedPhotoToShapeActivity() throws Exception {
        Intent pick = click(R.id.btn_shape);
        ImagePickerActivity.selectedUris = new ArrayList<>(Arrays.asList(photo("shape.png", 30, 40)));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
        // Width 30 identifies the 30x40 pick; the shape flow goes to ShapeActivity with no crop
        // step.
        assertEquals(30, ShapeActivity.originalBitmap.getWidth());
        assertEquals(ShapeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
