// Stand-in for GPUImage's tint filter (jp.co.cyberagent.android.gpuimage), named as its callers
// name it, computed with a ColorMatrix.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class au extends GPUImageFilter {
    private float tint = 0f;

    /** -1 (magenta: less green) to 1 (more green), 0 unchanged. */
    public void setTint(float tint) {
        this.tint = tint;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, 0,
                0, 1 + 0.3f * tint, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, 1, 0});
    }
}
