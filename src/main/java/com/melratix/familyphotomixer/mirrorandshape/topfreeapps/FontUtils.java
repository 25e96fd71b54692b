/*
 * Static helpers with no state of their own for the mirror and shape screens: they load the title
 * font, write PNGs, join and turn bitmaps, and deselect stickers on the static canvases
 * MirrorActivity.touchLayout and ShapeActivity.mainFrame. reset must run before a canvas is
 * captured, as ShapeActivity.saveImage does, so that the capture shows no sticker controls.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.familyphotomixer.collageandscrapbook.canvastext.FontLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers shared by the mirror and shape screens: the title font, saving, combining and rotating
 * pictures, and hiding the sticker controls.
 */
public class FontUtils {

    /**
     * The asset font of the titles, loaded once.
     */
    public static Typeface getTypeface(Context context) {
        // Delegates to FontLoader with the asset's file name, which must match the asset file's
        // name exactly, including case.
        return FontLoader.loadTypeface(context, "AVENIRLTSTD-MEDIUM.OTF");
    }

    /**
     * Writes the bitmap as a PNG in the app's pictures folder and returns the file's absolute path.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        // The file name is built from the current time in milliseconds, so two saves within the
        // same millisecond write to the same file.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "mirror_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After an IOException the stack trace is printed and the path is still returned, so a
        // caller gets a path even when nothing was written.
        return file.getAbsolutePath();
    }

    /**
     * The two pictures side by side, the first on the left, as tall as the taller one.
     */
    public static Bitmap combine(Bitmap left, Bitmap right) {
        // Width is the sum of both widths and height is the larger height. A 100x200 left and a
        // 50x300 right give 150x300, with a transparent strip below the shorter picture.
        Bitmap result = Bitmap.createBitmap(left.getWidth() + right.getWidth(),
                Math.max(left.getHeight(), right.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(left, 0, 0, null);
        canvas.drawBitmap(right, left.getWidth(), 0, null);
        return result;
    }

    /**
     * A copy of the picture turned clockwise by the given degrees.
     */
    public static Bitmap rotate(Bitmap source, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The rotation matrix makes createBitmap size the result to the rotated bounds, so 90
        // degrees on 400x300 gives 300x400. The true flag turns on filtering while resampling.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Hides the controls of every sticker on the mirror and shape canvases, so that a capture
     * carries none.
     */
    public static void reset() {
        hideStickerControls(MirrorActivity.touchLayout);
        hideStickerControls(ShapeActivity.mainFrame);
    }

    private static void hideStickerControls(ViewGroup canvas) {
        // A null canvas is skipped, so reset also works when only one of the two screens has been
        // opened.
        if (canvas == null)
            return;
        for (int i = 0; i < canvas.getChildCount(); i++) {
            View child = canvas.getChildAt(i);
            // Only direct children that are StickerImageView get deselected; stickers nested
            // inside other groups are not reached.
            if (child instanceof StickerImageView)
                child.setSelected(false);
        }
    }
}
