/*
 * A plain holder. setSplit accepts any int, so callers must keep split within the cell list or at
 * -1.
 */
package com.melratix.familyphotomixer.shapes;

import android.graphics.PointF;

import java.util.List;

/**
 * One layout: the corners of each of its cells. The split cell, when set, is drawn last, with a
 * border, over the cells it overlaps.
 */
public class ShapeGroup
{
    /**
     * Kept as the list passed in, not a copy, so later changes to that list show here.
     */
    private final List<PointF[]> cells;
    private int split = -1;

    public ShapeGroup(List<PointF[]> cells)
    {
        this.cells = cells;
    }

    public List<PointF[]> getCells()
    {
        return cells;
    }

    public void setSplit(int split)
    {
        this.split = split;
    }

    /**
     * The index of the split cell, or -1 when there is none.
     */
    public int getSplit()
    {
        return split;
    }
}
