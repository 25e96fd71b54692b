// Stand-in for GPUImage's GPUImageFilter (jp.co.cyberagent.android.gpuimage): the plain filter,
// whose output equals its input. Filters that compute give a colour matrix or override apply.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class GPUImageFilter {

    /** The colour matrix the picture is drawn through; null draws it unchanged. */
    protected ColorMatrix getColorMatrix() {
        return null;
    }

    /** Draws the input into a new bitmap of its size through getColorMatrix. */
    protected Bitmap apply(Bitmap input) {
        // GPUImage's filters run shaders and have no such method; this draws on the CPU, and its
        // output is always ARGB_8888, whatever the input's config.
        Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        ColorMatrix matrix = getColorMatrix();
        if (matrix != null) paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(output).drawBitmap(input, 0, 0, paint);
        return output;
    }
}
