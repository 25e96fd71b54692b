/*
 * Draws one bitmap and reports the bitmap's own bounds as its content rectangle, leaving its
 * placement to the matrix inherited from SelectableView. When no starting matrix is given, the
 * first non-empty size change translates the bitmap so that its centre sits at the view's centre.
 * After that, the matrix is never changed by this class.
 */
package com.melratix.familyphotomixer.collageandscrapbook.sticker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.melratix.familyphotomixer.collageandscrapbook.canvastext.SelectableView;

/**
 * A sticker picture on the collage: selected, dragged, scaled, rotated and removed through
 * SelectableView's controls.
 */
public class StickerView extends SelectableView {

    protected Bitmap bitmap;
    /** The drawable the picture came from, for stickers that are not read from a file. */
    public int resourceId;
    /** The file the picture came from, or null for a drawable. */
    public String filePath;
    /** True until the first size is known, when no starting matrix was given. */
    boolean centerOnLayout;
    /**
     * FILTER_BITMAP_FLAG smooths the picture when it is drawn scaled or rotated.
     */
    final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Reused by every getContentRect call instead of being allocated; callers get this same
     * object, which the next call overwrites.
     */
    final RectF contentRect = new RectF();

    /**
     * @param matrix the starting placement, or null to centre the picture in the view
     */
    public StickerView(Activity activity, Bitmap bitmap, Matrix matrix, Bitmap removeBitmap, Bitmap scaleBitmap,
                       int resourceId, String filePath) {
        super(activity, removeBitmap, scaleBitmap, matrix);
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.filePath = filePath;
        this.centerOnLayout = matrix == null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs once, because the flag is cleared first, so later size changes keep the current
        // placement. For a 200x100 bitmap in a 1000x800 view, the translation is (400, 350).
        if (centerOnLayout && bitmap != null && w > 0 && h > 0) {
            centerOnLayout = false;
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    @Override
    protected RectF getContentRect() {
        if (bitmap == null) {
            // With no bitmap, the rectangle is empty and drawContent draws nothing.
            contentRect.setEmpty();
        } else {
            contentRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        return contentRect;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (bitmap != null) {
            // Drawn at the canvas origin; this method does not apply matrix itself.
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }
    }
}
