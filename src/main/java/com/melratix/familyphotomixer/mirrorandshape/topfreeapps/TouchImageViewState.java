/*
 * Touch events feed two paths: the ScaleGestureDetector changes zoom, and one-finger moves shift
 * centerX and centerY. Every event, new bitmap, size change or copied state ends in fitImage.
 * fitImage clamps the centre and rebuilds the matrix, so once it has run the stored state is one
 * the view can show.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture fills the view (centre crop) and can be panned with one finger and
 * pinch-zoomed with two. The state is the zoom over the filling scale and the picture point, as a
 * fraction of its size, shown at the view centre, so setZoom can copy it onto a view of another
 * size. The listener hears every change made by touch.
 */
public class TouchImageViewState extends ImageView {

    /**
     * Upper bound of zoom over the centre-crop scale. The lower bound of 1 in onScale keeps the
     * view always filled.
     */
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private OnZoomListener zoomListener;
    private float zoom = 1f;
    /**
     * Fractions of the picture's size; (0.5, 0.5) is the picture's centre.
     */
    private float centerX = 0.5f, centerY = 0.5f;
    /**
     * Last finger position in view pixels. It is updated on every event, so each move adds only
     * the step since the previous event.
     */
    private float lastX, lastY;

    public TouchImageViewState(Context context) {
        this(context, null);
    }

    public TouchImageViewState(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the MATRIX scale type the view draws through setImageMatrix; other types would
        // ignore the matrix that fitImage sets.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped to the range 1 to 4. At zoom 3, a factor of 1.5 gives 4 (not 4.5), and a
                // factor of 0.2 gives 1.
                zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                return true;
            }
        });
    }

    /**
     * Called after each zoom or pan made by touch.
     */
    public interface OnZoomListener {
        public void onZoom();
    }

    public void setOnTouchImageViewListener(OnZoomListener listener) {
        zoomListener = listener;
    }

    /**
     * Takes the zoom and pan of the other view.
     */
    public void setZoom(TouchImageViewState other) {
        // Zoom and fractions are copied rather than pixels, so a view of another size shows the
        // same part of the picture.
        zoom = other.zoom;
        centerX = other.centerX;
        centerY = other.centerY;
        fitImage();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before layout the size is 0 and fitImage returns early. This call applies the state once
        // the view has a size.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees the event first, so a pinch's new zoom is already in place when
        // fitImage runs below.
        scaleDetector.onTouchEvent(event);
        Drawable d = getDrawable();
        if (d == null)
            return true;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            // The finger step in pixels, divided by the picture's shown size, gives the step as a
            // fraction. Subtracting it makes the picture follow the finger: at scale 2 on an 800
            // px wide picture, a 160 px drag lowers centerX by 0.1.
            float scale = getScale(d);
            centerX -= (event.getX() - lastX) / (scale * d.getIntrinsicWidth());
            centerY -= (event.getY() - lastY) / (scale * d.getIntrinsicHeight());
        }
        // When the first of two fingers lifts, the drag goes on from the other one.
        int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        fitImage();
        // Called for every event, including down and up, not only for real changes.
        if (zoomListener != null)
            zoomListener.onZoom();
        return true;
    }

    private float getScale(Drawable d) {
        // Centre-crop scale times zoom. A 400 by 400 view and an 800 by 400 picture give max(0.5,
        // 1) = 1, so zoom 2 gives scale 2.
        return zoom * Math.max((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
    }

    /**
     * Keeps the shown part inside the picture and sets the image matrix from the state.
     */
    private void fitImage() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0)
            return;
        float scale = getScale(d);
        // Half the view's width as a fraction of the shown picture. In that example, 400 / (2 * 2
        // * 800) = 0.125, so centerX is kept between 0.125 and 0.875.
        float halfW = getWidth() / (2f * scale * d.getIntrinsicWidth());
        float halfH = getHeight() / (2f * scale * d.getIntrinsicHeight());
        // When the whole width fits (halfW of 0.5 or more), the picture is centred on that axis
        // instead of clamped.
        centerX = halfW >= 0.5f ? 0.5f : Math.max(halfW, Math.min(1f - halfW, centerX));
        centerY = halfH >= 0.5f ? 0.5f : Math.max(halfH, Math.min(1f - halfH, centerY));
        matrix.setScale(scale, scale);
        // The translation places the picture point at (centerX, centerY) on the view's centre.
        matrix.postTranslate(getWidth() / 2f - centerX * d.getIntrinsicWidth() * scale,
                getHeight() / 2f - centerY * d.getIntrinsicHeight() * scale);
        setImageMatrix(matrix);
    }
}
