// Stand-in for GPUImage's white-balance (warmth) filter (jp.co.cyberagent.android.gpuimage), named
// as its callers name it, computed with a ColorMatrix.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class am extends GPUImageFilter {
    private float warmth = 0f;

    /** -1 (cold: more blue, less red) to 1 (warm: more red, less blue), 0 unchanged. */
    public void setWarmth(float warmth) {
        this.warmth = warmth;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        return new ColorMatrix(new float[]{
                1 + 0.3f * warmth, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1 - 0.3f * warmth, 0, 0,
                0, 0, 0, 1, 0});
    }
}
