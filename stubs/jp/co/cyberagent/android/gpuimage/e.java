// Stand-in for GPUImage's brightness filter (jp.co.cyberagent.android.gpuimage), named as its
// callers name it, computed with a ColorMatrix.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class e extends GPUImageFilter {
    private float brightness = 0f;

    /** -1 (black) to 1 (white), 0 unchanged: added to each colour channel. */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        float add = brightness * 255f;
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, add,
                0, 1, 0, 0, add,
                0, 0, 1, 0, add,
                0, 0, 0, 1, 0});
    }
}
