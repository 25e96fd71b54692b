// Stand-in for GPUImage's GPUImage (jp.co.cyberagent.android.gpuimage), a GPU renderer, which
// can't run here: the chosen filter is computed on the CPU instead.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private GPUImageFilter filter = new GPUImageFilter();

    /**
     * The context is ignored, whereas GPUImage's constructor throws when the device lacks OpenGL
     * ES 2.0.
     */
    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** Render request; the CPU has nothing to redraw. */
    public void requestRender() {
    }

    /** Returns a new bitmap: the input drawn through the filter. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return filter.apply(bitmap);
    }
}
