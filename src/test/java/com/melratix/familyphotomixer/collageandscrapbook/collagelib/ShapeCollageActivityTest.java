/*
 * Robolectric tests of ShapeCollageActivity, from launch to the shared file. start launches it
 * with a layout number and a shape flag, checks that it asks the picker for one photo per colour,
 * writes solid-colour PNGs, puts their URIs in ImagePickerActivity's static list and delivers
 * RESULT_OK. The checks then read pixels of the bitmap in collage_image and of the saved picture
 * on the share screen, and follow the save, share, edit and cleanup path.
 */
package com.melratix.familyphotomixer.collageandscrapbook.collagelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.collageandscrapbook.editor.state.EditSession;
import com.melratix.familyphotomixer.collageandscrapbook.sticker.StickerFragment;
import com.melratix.familyphotomixer.effects.Effect88;
import com.melratix.familyphotomixer.effects.PhotoEffect;
import com.melratix.familyphotomixer.example.photoeditor.viewImg.ShareActivity;
import com.melratix.familyphotomixer.mirrorandshape.topfreeapps.ImagePickerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShapeCollageActivityTest {
    /**
     * Four distinct solid colours, one per cell of a 2 by 2 collage, so each pixel shows which
     * photo landed where.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen and picks, in the photo picker, one made picture of each colour given. */
    private static ActivityController<ShapeCollageActivity> start(int item, boolean shape, int... colors)
            throws Exception {
        // Both extras go in the launch intent: the layout number and the shape flag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShapeCollageActivity.class)
                .putExtra("grid_item_no", item).putExtra("for_shape_name", shape);
        ActivityController<ShapeCollageActivity> controller =
                Robolectric.buildActivity(ShapeCollageActivity.class, intent).setup();
        // setup has already started the picker; its max extra must equal the number of photos to
        // be made.
        Intent picker = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(colors.length, picker.getIntExtra("max", 0));
        // The result carries no data, so the photos can only come from this static list, which
        // must be filled before receiveResult.
        ImagePickerActivity.selectedUris = new ArrayList<Uri>();
        for (int i = 0; i < colors.length; i++) {
            // A 300 by 200 photo filled with one colour, so every pixel it puts into the collage
            // has that colour.
            Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colors[i]);
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ImagePickerActivity.selectedUris.add(Uri.fromFile(file));
        }
        shadowOf(controller.get()).receiveResult(picker, Activity.RESULT_OK, null);
        // Idling lets the work posted after the result finish before any pixel is read.
        idle();
        return controller;
    }

    private static Bitmap shown(Activity a) {
        // Throws ClassCastException if collage_image shows anything other than a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.collage_image)).getDrawable()).getBitmap();
    }

    @Test
    public void twoByTwoCollageTakesStickerAndEffectAndIsShared() throws Exception {
        ActivityController<ShapeCollageActivity> controller = start(4, false, COLORS);
        ShapeCollageActivity activity = controller.get();
        // Group 4 lists top-left, bottom-left, top-right, bottom-right; the collage is 720 px.
        int[][] centres = {{180, 180}, {180, 540}, {540, 180}, {540, 540}};
        // Each centre lies a quarter or three quarters of the way across 720: 180 and 540.
        for (int i = 0; i < 4; i++) {
            assertEquals(COLORS[i], shown(activity).getPixel(centres[i][0], centres[i][1]));
        }

        // Opens the sticker panel, clicks the first grid item (passing a null view, which the
        // grid's listener must accept), then adds the sticker.
        activity.findViewById(R.id.collage_sticker).performClick();
        idle();
        ((GridView) activity.findViewById(R.id.sticker_grid)).performItemClick(null, 0, 0);
        activity.findViewById(R.id.sticker_add).performClick();
        // Decoded here so its centre pixel can be compared with the saved picture's centre later.
        Bitmap sticker = BitmapFactory.decodeResource(activity.getResources(), StickerFragment.STICKER_IDS[0]);

        activity.findViewById(R.id.collage_filter).performClick();
        idle();
        activity.findViewById(R.id.button_effect_adjust).performClick();
        SeekBar brightness = activity.findViewById(R.id.seekbar_brightness);
        // Calls the listener directly with progress 0 and fromUser true, the lowest brightness,
        // without moving the seek bar itself.
        shadowOf(brightness).getOnSeekBarChangeListener().onProgressChanged(brightness, 0, true);
        activity.findViewById(R.id.button_lib_ok).performClick();
        activity.findViewById(R.id.button_apply_filter).performClick();
        idle();
        // Darkened red, top left, away from the sticker in the middle.
        int pixel = shown(activity).getPixel(60, 60);
        // Untouched red would read 255, so a value below 200 shows the darkening, and red above
        // green shows this is still the red cell.
        assertTrue(Color.red(pixel) < 200 && Color.red(pixel) > Color.green(pixel));

        activity.findViewById(R.id.collage_save).performClick();
        // Saving starts the share screen; its imagePath extra names the file that was written.
        Intent share = shadowOf(activity).getNextStartedActivity();
        File saved = new File(share.getStringExtra("imagePath"));
        // The image loader singleton is initialised only if it is not already set up, and always
        // before ShareActivity is built.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        ActivityController<ShareActivity> shareController = Robolectric.buildActivity(ShareActivity.class, share).setup();
        ShareActivity shareActivity = shareController.get();
        // The saved picture: the darkened photos and the sticker in the middle.
        View view = shareActivity.findViewById(R.id.ll_shareDrawing);
        // The saved picture is the bitmap behind the share layout's background.
        Bitmap picture = ((BitmapDrawable) view.getBackground()).getBitmap();
        assertEquals(pixel, picture.getPixel(60, 60));
        // 360 is half of 720, so this checks the sticker's centre against the picture's centre.
        assertEquals(sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2), picture.getPixel(360, 360));
        shareActivity.findViewById(R.id.share_btn).performClick();
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser intent does.
        Intent send = shadowOf(shareActivity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(saved.getAbsolutePath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The collage strip offers every layout; a tap opens the collage screen with it.
        RecyclerView strip = shareActivity.findViewById(R.id.EditPhotorecycler_view);
        // 12 layouts. Tapping position 1 opens grid_item_no 1, so the strip position is the layout
        // number.
        assertEquals(12, strip.getAdapter().getItemCount());
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, shadowOf(shareActivity).getNextStartedActivity().getIntExtra("grid_item_no", -1));
        shareActivity.findViewById(R.id.edit_btn).performClick();
        // edit_btn marks the session as edited and closes the share screen.
        assertTrue(EditSession.edited && shareActivity.isFinishing());
        // Destroying the share screen deletes the saved file and issues a content-resolver delete
        // whose first selection argument is the file's canonical path; it also clears
        // CollageState.current.
        shareController.pause().stop().destroy();
        assertFalse(saved.exists());
        assertEquals(saved.getCanonicalPath(), shadowOf(shareActivity.getContentResolver())
                .getDeleteStatements().get(0).getSelectionArgs()[0]);
        assertEquals(null, CollageState.current);
        // Pausing and resuming the collage screen resets the edited flag.
        controller.pause().resume();
        assertFalse(EditSession.edited);
        // With its picture gone, the share screen says so and closes.
        shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertEquals(shareActivity.getString(R.string.image_not_loaded), ShadowToast.getTextOfLatestToast());
        assertTrue(shareActivity.isFinishing());
    }

    @Test
    public void shapeFrameCutsOnePhoto() throws Exception {
        // Layout 7 as a shape frame, filled with a single red photo.
        Bitmap shape = shown(start(7, true, Color.RED).get());
        // Slot 88 of the effect table holds an Effect88.
        assertEquals(Effect88.class, PhotoEffect.effects[88].getClass());
        // The centre (360, 360) is inside the shape and red. Points 5 px in from the top-left and
        // bottom-right corners (715 = 720 - 5) lie outside it and are fully transparent.
        assertEquals(Color.RED, shape.getPixel(360, 360));
        assertEquals(0, Color.alpha(shape.getPixel(5, 5)));
        assertEquals(0, Color.alpha(shape.getPixel(715, 715)));
    }
}
