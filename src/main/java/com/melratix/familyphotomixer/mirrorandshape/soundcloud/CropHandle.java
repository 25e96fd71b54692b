/*
 * Holds a crop rectangle in picture coordinates and keeps a rounded copy in view coordinates for
 * drawing and touch tests. The owning view sets matrix and must call update() after each change.
 * moveBy turns view drags back into picture pixels, clamps them to imageRect and calls update()
 * itself. hitTest reports which edges, or the inside, a touch grabbed, and that answer is what
 * moveBy takes as hitMode.
 */
package com.melratix.familyphotomixer.mirrorandshape.soundcloud;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

/**
 * The crop rectangle drawn over a CropImageView. cropRect is kept in picture coordinates, bounds
 * is the same rectangle in view coordinates, mapped through matrix by update().
 */
public class CropHandle
{
    public enum Mode { None, Move, Grow }

    /** hitTest answers; the edge answers are bits that combine at the corners. */
    public static final int GROW_NONE = 1;
    public static final int GROW_LEFT = 2;
    public static final int GROW_RIGHT = 4;
    public static final int GROW_TOP = 8;
    public static final int GROW_BOTTOM = 16;
    public static final int MOVE = 32;

    /** How near an edge, in view pixels, a touch grabs it. */
    private static final float EDGE_SLOP = 24f;
    /** The smallest side, in picture pixels, growing leaves. */
    private static final float MIN_SIZE = 16f;

    /**
     * Until the view sets it, matrix is the identity, so bounds starts as cropRect rounded.
     */
    Matrix matrix = new Matrix();
    RectF cropRect;
    Rect bounds = new Rect();
    private final RectF imageRect;
    private Mode mode = Mode.None;
    private final Paint outline = new Paint();
    private final Paint shade = new Paint();

    /**
     * @param imageRect the picture's rectangle, which the crop stays inside
     * @param cropRect the starting crop, in picture coordinates
     */
    public CropHandle(RectF imageRect, RectF cropRect)
    {
        this.imageRect = new RectF(imageRect);
        this.cropRect = new RectF(cropRect);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(3f);
        shade.setColor(0x88000000);
        // Fills bounds at once, so draw and hitTest work before the view first sets matrix.
        update();
    }

    /** Maps cropRect into view coordinates. */
    public void update()
    {
        RectF r = new RectF();
        matrix.mapRect(r, cropRect);
        r.round(bounds);
    }

    public void setMode(Mode mode)
    {
        this.mode = mode;
    }

    /** A handle at rest is zoomed to when the view is laid out; one being dragged is left alone. */
    public boolean needsZoom()
    {
        return mode == Mode.None;
    }

    /** Shades the picture outside the crop and outlines it, brighter while it is dragged. */
    public void draw(Canvas canvas)
    {
        canvas.save();
        // DIFFERENCE clips out the crop, so drawPaint shades only the picture around it.
        canvas.clipRect(bounds, Region.Op.DIFFERENCE);
        canvas.drawPaint(shade);
        canvas.restore();
        outline.setColor(mode == Mode.None ? Color.WHITE : Color.YELLOW);
        canvas.drawRect(bounds, outline);
    }

    /**
     * @return GROW_NONE when (x, y) misses the handle, MOVE when it is inside, else the GROW_ bits
     * of the edges it is near
     */
    public int hitTest(float x, float y)
    {
        // A touch is near an edge only if it lies within EDGE_SLOP of that edge and within the
        // span along it widened by the slop, so a point far beyond a corner grabs nothing.
        boolean nearX = (x >= bounds.left - EDGE_SLOP) && (x < bounds.right + EDGE_SLOP);
        boolean nearY = (y >= bounds.top - EDGE_SLOP) && (y < bounds.bottom + EDGE_SLOP);
        int hit = 0;
        if (nearY && Math.abs(x - bounds.left) < EDGE_SLOP) hit |= GROW_LEFT;
        if (nearY && Math.abs(x - bounds.right) < EDGE_SLOP) hit |= GROW_RIGHT;
        if (nearX && Math.abs(y - bounds.top) < EDGE_SLOP) hit |= GROW_TOP;
        if (nearX && Math.abs(y - bounds.bottom) < EDGE_SLOP) hit |= GROW_BOTTOM;
        // Edges take priority over MOVE: a touch just inside the rectangle and within EDGE_SLOP of
        // an edge resizes the crop instead of moving it.
        if (hit != 0) return hit;
        return bounds.contains((int) x, (int) y) ? MOVE : GROW_NONE;
    }

    /**
     * Moves the crop (hitMode MOVE) or the edges hitMode names by a drag of (dx, dy) view pixels,
     * keeping it inside the picture.
     */
    public void moveBy(int hitMode, float dx, float dy)
    {
        float[] v = new float[9];
        matrix.getValues(v);
        // Dividing by the matrix scale turns view pixels into picture pixels; at scale 2 a
        // 10-pixel drag moves the crop 5 picture pixels. Translation in the matrix does not affect
        // a delta.
        dx /= v[Matrix.MSCALE_X];
        dy /= v[Matrix.MSCALE_Y];

        if (hitMode == MOVE) {
            // MOVE clamps the offset so the whole rectangle stays inside imageRect at the same
            // size: with cropRect.left at 10 and imageRect.left at 0, a dx of -30 becomes -10.
            dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
            dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
        } else {
            // Each grabbed edge is held on one side by the picture and on the other by MIN_SIZE
            // from the opposite edge, so dragging the left edge past the right one leaves a crop
            // 16 pixels wide. A corner applies two of these.
            if ((hitMode & GROW_LEFT) != 0)
                cropRect.left = Math.max(imageRect.left, Math.min(cropRect.right - MIN_SIZE, cropRect.left + dx));
            if ((hitMode & GROW_RIGHT) != 0)
                cropRect.right = Math.min(imageRect.right, Math.max(cropRect.left + MIN_SIZE, cropRect.right + dx));
            if ((hitMode & GROW_TOP) != 0)
                cropRect.top = Math.max(imageRect.top, Math.min(cropRect.bottom - MIN_SIZE, cropRect.top + dy));
            if ((hitMode & GROW_BOTTOM) != 0)
                cropRect.bottom = Math.min(imageRect.bottom, Math.max(cropRect.top + MIN_SIZE, cropRect.bottom + dy));
        }
        // bounds must follow cropRect, or draw and hitTest would work on the old position.
        update();
    }
}
