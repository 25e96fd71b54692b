/*
 * Sends each home-screen button to its feature and links the activity results that lead into the
 * editors. Mirror runs picker, then CropActivity, then MirrorActivity. Shape runs picker, then
 * ShapeActivity. Both hand their picture over through a static field (selectedBitmap,
 * ShapeActivity.originalBitmap) that is set just before the editor starts. The collage and
 * shape-frame buttons open the same GridActivity and differ only in the "choose_frame_shape" extra
 * and in ImageOptions.enabled, which is set before startActivity.
 */
package com.melratix.familyphotomixer.example.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.collageandscrapbook.canvastext.TextEditorActivity;
import com.melratix.familyphotomixer.mirrorandshape.soundcloud.CropActivity;
import com.melratix.familyphotomixer.mirrorandshape.soundcloud.CropResults;
import com.melratix.familyphotomixer.mirrorandshape.topfreeapps.ImagePickerActivity;
import com.melratix.familyphotomixer.mirrorandshape.topfreeapps.MirrorActivity;
import com.melratix.familyphotomixer.mirrorandshape.topfreeapps.ShapeActivity;
import com.melratix.familyphotomixer.pixr.GridActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The home screen: the banner pager (MainActivityFragment) and one button for each feature.
 * Mirror and Shape first pick one photo with ImagePickerActivity; Mirror then crops it.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    /** The photo the mirror editor works on. */
    public static Bitmap selectedBitmap;

    /**
     * onActivityResult tells the three results it can receive apart by these request codes, so
     * they must stay distinct.
     */
    private static final int PICK_MIRROR = 1, PICK_SHAPE = 2, CROP_MIRROR = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame and collage grids show their thumbnails with Universal Image Loader.
        if (!ImageLoader.getInstance().isInited()) {
            // The loader is a process-wide singleton, and the isInited check stops a second start
            // of this screen from initialising it again.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_mirror).setOnClickListener(this);
        findViewById(R.id.btn_shape).setOnClickListener(this);
        findViewById(R.id.btn_collage).setOnClickListener(this);
        findViewById(R.id.btn_shape_frames).setOnClickListener(this);
        findViewById(R.id.btn_text).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_mirror) {
            pickPhoto(PICK_MIRROR);
        } else if (id == R.id.btn_shape) {
            pickPhoto(PICK_SHAPE);
        } else if (id == R.id.btn_collage) {
            // The shared flag is set before the grid starts; the collage button passes extra value
            // 1 and the shape-frames button passes 2.
            ImageOptions.enabled = false;
            startActivity(new Intent(this, GridActivity.class).putExtra("choose_frame_shape", 1));
        } else if (id == R.id.btn_shape_frames) {
            ImageOptions.enabled = true;
            startActivity(new Intent(this, GridActivity.class).putExtra("choose_frame_shape", 2));
        } else if (id == R.id.btn_text) {
            startActivity(new Intent(this, TextEditorActivity.class));
        }
    }

    /** Opens the picker for one photo. */
    private void pickPhoto(int requestCode) {
        // Passes "max" = 1, and the result handling below reads only the first entry of
        // ImagePickerActivity.selectedUris.
        startActivityForResult(new Intent(this, ImagePickerActivity.class).putExtra("max", 1), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crop errors are checked before resultCode because CropActivity reports failure with
        // RESULT_ERROR, not RESULT_OK, so the resultCode check would drop them without a message.
        if (requestCode == CROP_MIRROR && data != null && CropResults.getError(data) != null) {
            Toast.makeText(this, CropResults.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Cancelled or failed picks and crops end here and open no editor.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The picked mirror photo is not decoded here. It goes to CropActivity as the intent data,
        // with a fixed cache file as the output, so each mirror crop overwrites the one before.
        if (requestCode == PICK_MIRROR) {
            // The crop is written to a file of our own and read back when it returns.
            Uri output = Uri.fromFile(new File(getCacheDir(), "mirror_crop.png"));
            Intent crop = new Intent(this, CropActivity.class);
            crop.setData(ImagePickerActivity.selectedUris.get(0));
            crop.putExtra(MediaStore.EXTRA_OUTPUT, output);
            startActivityForResult(crop, CROP_MIRROR);
        } else if (requestCode == CROP_MIRROR) {
            // The Uri read here is the one CropActivity sends back in its result, which is the
            // cache file chosen when the crop started.
            selectedBitmap = decode(CropResults.getOutputUri(data));
            startActivity(new Intent(this, MirrorActivity.class));
        } else if (requestCode == PICK_SHAPE) {
            // The shape editor gets the whole picked photo, with no crop step.
            ShapeActivity.originalBitmap = decode(ImagePickerActivity.selectedUris.get(0));
            startActivity(new Intent(this, ShapeActivity.class));
        }
    }

    /** Reads the picture at uri; null when it can't be read. */
    private Bitmap decode(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            // decodeStream returns null instead of throwing for data it cannot decode, so a caller
            // can get null without reaching the catch.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }
}
