// Stand-in for GPUImage's lookup-table filter (jp.co.cyberagent.android.gpuimage), named as its
// callers name it. A GPU shader can't run here: it passes the picture through.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class ad extends GPUImageFilter {

    /** Takes the lookup-table picture, which the pass-through does not read. */
    public void setBitmap(Bitmap lookup) {
    }
}
