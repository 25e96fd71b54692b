/*
 * Keeps one matrix that maps the picture into the view and changes it with post-multiplied
 * translations and scales. onLayout fits the picture, centred, and records that scale as
 * baseScale, so getScale reports zoom relative to the fit. Pan and zoom calls move the matrix
 * freely. endGesture then snaps it back by centring or pulling to the edges, and animateZoom calls
 * endGesture when its animation ends. The bitmap is a static field shared by every instance.
 */
package com.melratix.familyphotomixer.mirrorandshape.soundcloud;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows one picture, fitted into the view at scale 1, that can be panned and zoomed. Its matrix
 * maps picture coordinates to view coordinates.
 */
public class ZoomImageView extends View
{
    /**
     * Static, so it outlives the view and is shared by all instances; owners set it to null when
     * they are done.
     */
    private static Bitmap image;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * MSCALE_X of the fitted matrix; dividing by it makes getScale 1 at the fit and 2 at twice
     * that zoom.
     */
    private float baseScale = 1;
    /**
     * setImage sets this to false, so the next layout fits again even when the view's size has not
     * changed.
     */
    private boolean fitted;
    private ValueAnimator zoomAnimator;

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public ZoomImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ZoomImageView(Context context)
    {
        super(context);
    }

    /** The picture shown. */
    public static Bitmap getImage()
    {
        return image;
    }

    /** Shows the picture, fitted into the view on the next layout. */
    public void setImage(Bitmap bitmap)
    {
        image = bitmap;
        fitted = false;
        requestLayout();
        invalidate();
    }

    /** The matrix from picture to view coordinates. */
    public Matrix getUnrotatedMatrix()
    {
        return matrix;
    }

    /** The zoom, 1 when the picture just fits the view. */
    public float getScale()
    {
        float[] v = new float[9];
        matrix.getValues(v);
        return v[Matrix.MSCALE_X] / baseScale;
    }

    public void panBy(float dx, float dy)
    {
        translateBy(dx, dy);
    }

    protected void translateBy(float dx, float dy)
    {
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    /** Multiplies the zoom by dscale around the view point (x0, y0). */
    protected void transformBy(float dscale, float x0, float y0)
    {
        // postScale applies after the current transform, so (x0, y0) is a view point that stays
        // where it is.
        matrix.postScale(dscale, dscale, x0, y0);
        invalidate();
    }

    /** Zooms to the given scale around the view point (x, y) over durationMs, then ends the gesture. */
    public void animateZoom(float scale, final float x, final float y, long durationMs)
    {
        if (zoomAnimator != null) zoomAnimator.cancel();
        // A running zoom is cancelled first so two animators never scale the same matrix at once.
        zoomAnimator = ValueAnimator.ofFloat(getScale(), scale);
        zoomAnimator.setDuration(durationMs);
        zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame turns the target into a factor relative to the current zoom: going
                // from 1 to 2, an animated value of 1.5 with a current scale of 1.25 gives a
                // factor of 1.2.
                transformBy((Float) animation.getAnimatedValue() / getScale(), x, y);
                // endGesture runs on the last frame, so the picture settles only after the zoom
                // finishes.
                if (animation.getAnimatedFraction() == 1) endGesture();
            }
        });
        zoomAnimator.start();
    }

    /**
     * Ends a pan or zoom: the picture is centred on an axis where it is smaller than the view, or
     * else pulled to the view's edges.
     */
    public void endGesture()
    {
        if (image == null) return;

        RectF r = new RectF(0, 0, image.getWidth(), image.getHeight());
        matrix.mapRect(r);
        float dx = 0, dy = 0;
        // For each axis, a picture no larger than the view is centred, and a larger one that
        // leaves a gap at either end is shifted to close it. In a view 1000 wide, a picture mapped
        // to 100..700 is 600 wide, so dx = (1000 - 600) / 2 - 100 = 100.
        if (r.width() <= getWidth()) dx = (getWidth() - r.width()) / 2 - r.left;
        else if (r.left > 0) dx = -r.left;
        else if (r.right < getWidth()) dx = getWidth() - r.right;
        if (r.height() <= getHeight()) dy = (getHeight() - r.height()) / 2 - r.top;
        else if (r.top > 0) dy = -r.top;
        else if (r.bottom < getHeight()) dy = getHeight() - r.bottom;
        if ((dx != 0) || (dy != 0)) translateBy(dx, dy);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // The picture is fitted again only for a new picture or a changed layout, so a relayout
        // does not undo the user's zoom.
        if ((image == null) || (fitted && !changed)) return;

        // fit the picture into the view, centred, at scale 1
        matrix.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()),
                new RectF(0, 0, right - left, bottom - top), Matrix.ScaleToFit.CENTER);
        float[] v = new float[9];
        matrix.getValues(v);
        baseScale = v[Matrix.MSCALE_X];
        fitted = true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (image != null) canvas.drawBitmap(image, matrix, paint);
    }
}
