// Stand-in for GPUImage's contrast filter (jp.co.cyberagent.android.gpuimage), named as its
// callers name it, computed with a ColorMatrix.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class k extends GPUImageFilter {
    private float contrast = 1.2f;

    /** 0 (flat grey) and up, 1 unchanged: each channel is stretched away from mid grey. */
    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        float add = 127.5f * (1f - contrast);
        return new ColorMatrix(new float[]{
                contrast, 0, 0, 0, add,
                0, contrast, 0, 0, add,
                0, 0, contrast, 0, add,
                0, 0, 0, 1, 0});
    }
}
