// Stand-in for GPUImage's saturation filter (jp.co.cyberagent.android.gpuimage), named as its
// callers name it, computed with a ColorMatrix.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class al extends GPUImageFilter {
    private float saturation = 1f;

    /** 0 (grey) to 2, 1 unchanged. */
    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }
}
