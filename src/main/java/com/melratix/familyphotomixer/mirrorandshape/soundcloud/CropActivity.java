/*
 * Runs one crop session. onCreate decodes the intent's data Uri into image, places a CropHandle
 * over its middle and hands both to the CropImageView. Done rounds the handle's rectangle, which
 * is in picture pixels, then cuts and writes it on a worker thread and returns on the UI thread.
 * locked is set first, so further Done taps and the view's touches are ignored until the activity
 * finishes. Any failure, while loading or saving, leaves through finishWithError.
 */
package com.melratix.familyphotomixer.mirrorandshape.soundcloud;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.melratix.familyphotomixer.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the picture of the intent's data Uri. Done writes the handle's rectangle of the picture
 * as a PNG to the MediaStore.EXTRA_OUTPUT Uri and returns RESULT_OK with that Uri; a failure
 * returns RESULT_ERROR with the Throwable under "error" (see CropResults).
 */
public class CropActivity extends Activity
{
    /**
     * RESULT_FIRST_USER is the first code free for app use, so this value cannot clash with
     * RESULT_OK or RESULT_CANCELED.
     */
    public static final int RESULT_ERROR = RESULT_FIRST_USER;

    private CropImageView cropView;
    private CropHandle handle;
    private Bitmap image;
    /**
     * Only save sets it and nothing clears it, because the activity finishes on both outcomes;
     * volatile makes the write visible to whichever thread reads isLocked.
     */
    private volatile boolean locked;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropView = findViewById(R.id.crop_image);

        try {
            InputStream in = getContentResolver().openInputStream(getIntent().getData());
            image = BitmapFactory.decodeStream(in);
            in.close();
            // A null from decodeStream is turned into an exception so an unreadable picture takes
            // the same error path as a failed open.
            if (image == null) throw new IOException(getString(R.string.crop_unreadable));
        } catch (Exception e) {
            finishWithError(e);
            return;
        }

        // the handle starts over the middle 60% of the picture
        int w = image.getWidth();
        int h = image.getHeight();
        // imageRect is the whole picture, and the handle keeps the crop inside it; for a 1000×500
        // picture the crop starts at (200, 100) to (800, 400).
        handle = new CropHandle(new RectF(0, 0, w, h), new RectF(w * 0.2f, h * 0.2f, w * 0.8f, h * 0.8f));
        cropView.setImage(image);
        cropView.addHandle(handle);

        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!locked) save();
            }
        });
    }

    /** True while the crop is being saved; the view ignores touches meanwhile. */
    public boolean isLocked()
    {
        return locked;
    }

    /** Writes the crop off the main thread, then returns the result. */
    private void save()
    {
        locked = true;
        final Rect r = new Rect();
        // cropRect is already in picture pixels, so the rounded Rect indexes the bitmap directly.
        // It is read on the UI thread before the worker starts.
        handle.cropRect.round(r);
        final Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from cutting, opening the output or writing is caught below
                    // and returned as RESULT_ERROR.
                    Bitmap crop = Bitmap.createBitmap(image, r.left, r.top, r.width(), r.height());
                    OutputStream out = getContentResolver().openOutputStream(output);
                    crop.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    // setResult and finish run back on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
                            finish();
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finishWithError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private void finishWithError(Throwable e)
    {
        setResult(RESULT_ERROR, new Intent().putExtra("error", e));
        finish();
    }

    @Override
    protected void onDestroy()
    {
        // The view holds the bitmap in a static field, so it is set to null here to let go of the
        // picture once this activity is gone.
        super.onDestroy();
        // the picture is held statically by the view
        if (image != null) cropView.setImage(null);
    }
}
