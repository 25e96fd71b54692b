// Stand-in for GPUImage's gaussian blur filter (jp.co.cyberagent.android.gpuimage), named as its
// callers name it: it blurs by drawing a scaled-down copy back at full size.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class u extends GPUImageFilter {
    private float blurSize = 1f;

    /** 0 (sharp) to 1 (the copy is an eighth of the size). */
    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    protected Bitmap apply(Bitmap input) {
        // This is not a true gaussian as GPUImage's is: blurSize 1 shrinks a 400-pixel width to 50
        // and back.
        float scale = 1f + 7f * blurSize;
        int width = Math.max(1, Math.round(input.getWidth() / scale));
        int height = Math.max(1, Math.round(input.getHeight() / scale));
        Bitmap small = Bitmap.createScaledBitmap(input, width, height, true);
        return super.apply(Bitmap.createScaledBitmap(small, input.getWidth(), input.getHeight(), true));
    }
}
