/*
 * Implements the move, scale, rotate and remove handling shared by text and sticker views.
 * Subclasses give the content's unmapped rectangle and draw it. This class keeps one matrix from
 * content to view coordinates, draws through it, and inverts it for hit tests. A touch sets a mode
 * on ACTION_DOWN from where it landed, changes the matrix on each move in that mode, and on
 * ACTION_UP removes the view if the remove control was both pressed and released on. lastX and
 * lastY carry the previous point between events, so each move applies only the step since the last
 * one.
 */
package com.melratix.familyphotomixer.collageandscrapbook.canvastext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view whose content is drawn through a matrix. A touch on the content selects the view and
 * drags it; while selected it shows a frame with the remove control on its top left corner and
 * the scale control on its bottom right corner. Dragging the scale control scales and rotates
 * the content around its centre, tapping the remove control takes the view off its parent.
 * View's own selected state ({@link #setSelected(boolean)}) shows and hides the controls.
 */
public abstract class SelectableView extends View
{
    /**
     * What the current gesture does; it is chosen on ACTION_DOWN and reset on ACTION_UP.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_SCALE = 2;
    private static final int MODE_REMOVE = 3;

    /**
     * Maps content to view coordinates. It only ever gets post-applied steps, so each drag, scale
     * or rotation acts in view space on top of the earlier ones.
     */
    protected Matrix matrix = new Matrix();
    protected Bitmap removeBitmap;
    protected Bitmap scaleBitmap;
    protected CanvasTextView.TextAndStickerSelectedListener listener;
    protected Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    int touchMode = MODE_NONE;
    /**
     * The previous touch point in view coordinates, updated after every handled event.
     */
    float lastX, lastY;
    /**
     * Scratch for mapCorners: x,y pairs of the four mapped corners, so corners[0..1] is top left
     * and corners[4..5] is bottom right.
     */
    final float[] corners = new float[8];
    /**
     * Reused by contentContains to hold the matrix's inverse.
     */
    final Matrix inverse = new Matrix();

    /**
     * @param matrix the starting placement of the content, or null to draw it where it is
     */
    public SelectableView(Context context, Bitmap removeBitmap, Bitmap scaleBitmap, Matrix matrix)
    {
        super(context);
        this.removeBitmap = removeBitmap;
        this.scaleBitmap = scaleBitmap;
        if (matrix != null)
        {
            // The values are copied into the view's own matrix, so later drags never touch the
            // caller's matrix.
            this.matrix.set(matrix);
        }
        framePaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke is 4 pixels on a density of 2.
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
    }

    /** The content's rectangle before the matrix is applied. */
    protected abstract RectF getContentRect();

    /** Draws the content; the canvas already carries the matrix. */
    protected abstract void drawContent(Canvas canvas);

    public void setTextAndStickerSelectedListner(CanvasTextView.TextAndStickerSelectedListener listener)
    {
        this.listener = listener;
    }

    /** Fills {@link #corners} with the content's corners on the view: top left, top right, bottom right, bottom left. */
    void mapCorners()
    {
        RectF r = getContentRect();
        // The corners go in clockwise order, so the frame lines and the control positions can
        // index them by pair.
        float[] c = {r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
        matrix.mapPoints(corners, c);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Save and restore keep the matrix off the frame and controls, which are drawn at mapped
        // corner positions and so keep their size however the content is scaled.
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
        if (!isSelected())
        {
            return;
        }
        mapCorners();
        for (int i = 0; i < 8; i += 2)
        {
            // The modulo wraps the last side back to the first corner, so i of 6 draws from bottom
            // left to top left.
            canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], framePaint);
        }
        // Each control is centred on its corner: remove on top left, scale on bottom right.
        canvas.drawBitmap(removeBitmap, corners[0] - removeBitmap.getWidth() / 2f,
                corners[1] - removeBitmap.getHeight() / 2f, null);
        canvas.drawBitmap(scaleBitmap, corners[4] - scaleBitmap.getWidth() / 2f,
                corners[5] - scaleBitmap.getHeight() / 2f, null);
    }

    /**
     * True when the point lies in a box the size of the control's bitmap centred on cx, cy; the
     * box does not rotate with the content.
     */
    static boolean hits(Bitmap control, float cx, float cy, float x, float y)
    {
        return Math.abs(x - cx) <= control.getWidth() / 2f && Math.abs(y - cy) <= control.getHeight() / 2f;
    }

    boolean contentContains(float x, float y)
    {
        float[] p = {x, y};
        // Mapping the touch back through the inverse lets the plain content rectangle test a
        // rotated and scaled view.
        matrix.invert(inverse);
        inverse.mapPoints(p);
        return getContentRect().contains(p[0], p[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // The corners are mapped afresh because the matrix or the content may have changed
                // since the last draw.
                mapCorners();
                // Controls count only while the view is selected, and they are tested before the
                // content, so a control lying over the content wins.
                if (isSelected() && hits(removeBitmap, corners[0], corners[1], x, y))
                {
                    touchMode = MODE_REMOVE;
                }
                else if (isSelected() && hits(scaleBitmap, corners[4], corners[5], x, y))
                {
                    touchMode = MODE_SCALE;
                }
                else if (contentContains(x, y))
                {
                    touchMode = MODE_DRAG;
                }
                else
                {
                    // A touch beside the content unselects this view and goes to the views below.
                    touchMode = MODE_NONE;
                    setSelected(false);
                    // Returning false on the down gives up the gesture, so the view gets no move
                    // or up for it.
                    return false;
                }
                // Any hit on the content or a control selects the view and tells the listener,
                // even when it was already selected.
                setSelected(true);
                if (listener != null)
                {
                    listener.onStickerSelected(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_DRAG)
                {
                    // Moving by the step since the last event makes the content follow the finger.
                    matrix.postTranslate(x - lastX, y - lastY);
                }
                else if (touchMode == MODE_SCALE)
                {
                    // Scale by the change of distance to the centre, rotate by the change of angle.
                    mapCorners();
                    // The centre is the midpoint of the diagonal from top left to bottom right,
                    // which stays the content's centre under rotation and scale.
                    float cx = (corners[0] + corners[4]) / 2;
                    float cy = (corners[1] + corners[5]) / 2;
                    float before = (float) Math.hypot(lastX - cx, lastY - cy);
                    float after = (float) Math.hypot(x - cx, y - cy);
                    // before is zero only when the last point sat exactly on the centre, and
                    // scaling is then skipped to avoid dividing by zero; moving from 50 to 75
                    // pixels away scales by 1.5.
                    if (before > 0)
                    {
                        matrix.postScale(after / before, after / before, cx, cy);
                    }
                    // The change of angle about the centre: a finger going from right of the
                    // centre to straight below it turns the content 90 degrees clockwise on
                    // screen, since y grows downward.
                    double turn = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
                    matrix.postRotate((float) Math.toDegrees(turn), cx, cy);
                }
                // Redraws in every mode, including remove mode and no mode, where nothing moved.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mapCorners();
                // The release must still land on the remove control, so sliding off it cancels the
                // removal; only a ViewGroup parent can take the view off.
                if (touchMode == MODE_REMOVE && hits(removeBitmap, corners[0], corners[1], x, y)
                        && getParent() instanceof ViewGroup)
                {
                    ((ViewGroup) getParent()).removeView(this);
                }
                touchMode = MODE_NONE;
                break;
        }
        // Stored after every handled event, so the first move after a down measures from the down
        // point.
        lastX = x;
        lastY = y;
        // Every event after a down on the content or a control is consumed, including moves in no
        // mode.
        return true;
    }
}
