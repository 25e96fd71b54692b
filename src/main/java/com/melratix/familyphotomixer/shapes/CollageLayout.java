/*
 * Builds a fixed list of twelve collage layouts for an area of w by h. Every cell corner is a
 * fraction of w or h, multiplied out to float coordinates. Each layout is a ShapeGroup built from
 * a list of four-corner cells and appended to groups in order, so a layout's index in groups is
 * its position in this constructor. Some layouts tile the area exactly, while others add a
 * centered square or let cells overlap. If w or h is 0, every cell collapses to zero width or
 * height.
 */
package com.melratix.familyphotomixer.shapes;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class CollageLayout extends ShapeBase
{
    // Each group is one layout; each PointF[] holds the four corners of one cell.
    public CollageLayout(int w, int h)
    {
        super();
        // groups is not declared in this class, so it comes from ShapeBase; it is replaced here
        // with a new empty list, so layouts are numbered from index 0.
        groups = new ArrayList<>();
        List<PointF[]> points = new ArrayList<>();

        // Layout 0 is one cell spanning the full w by h area. Corners follow a cell's outline, but
        // the starting corner and direction change from cell to cell, so code that reads them
        // should not assume a fixed corner at index 0.
        points.add(new PointF[]{ new PointF(w*0.f, h*0.f), new PointF(w*0.f, h*1.f), new PointF(w*1.f, h*1.f), new PointF(w*1.f, h*0.f)});
        groups.add(new ShapeGroup(points));
        // A fresh list is made for each layout, so no two ShapeGroups are given the same list
        // object.
        points = new ArrayList<PointF[]>();
        // Layout 1 has two side-by-side cells split at x = w/2; for w = 800 the shared edge is at
        // x = 400.
        points.add(new PointF[]{ new PointF(w*0.f, h*1.f), new PointF(w*0.5f, h*1.f), new PointF(w*0.5f, h*0.f), new PointF(w*0.f, h*0.f)});
        points.add(new PointF[]{ new PointF(w*0.5f, h*0.f), new PointF(w*1.f, h*0.f), new PointF(w*1.f, h*1.f), new PointF(w*0.5f, h*1.f)});
        groups.add(new ShapeGroup(points));

        points = new ArrayList<>();
        // Layout 2 has two cells stacked along y, with the shared edge at h/2.
        points.add(new PointF[]{ new PointF(w*0.f, h*1.f), new PointF(w*0.f, h*0.5f),new PointF(w*1.f, h*0.5f),new PointF(w*1.f, h*1.f)});
        points.add(new PointF[]{ new PointF(w*0.f, h*0.5f), new PointF(w*0.f, h*0.f),new PointF(w*1.f, h*0.f),new PointF(w*1.f, h*0.5f)});
        groups.add(new ShapeGroup(points));

        points = new ArrayList<>();
        // Layout 3 has three overlapping cells. The first spans x from 0.2w to 0.8w and y from 0
        // to 0.6h; the other two split x at 0.5w and span y from 0.4h to h. With h = 1000 the
        // first reaches y = 600 and the others start at y = 400, so they share a 200-pixel band.
        points.add(new PointF[]{ new PointF(w*0.2f, h*0.6f), new PointF(w*0.8f, h*0.6f),new PointF(w*0.8f, h*0.f),new PointF(w*0.2f, h*0.f)});
        points.add(new PointF[]{ new PointF(w*0.f, h*1.f), new PointF(w*0.5f, h*1.f),new PointF(w*0.5f, h*0.4f),new PointF(w*0.f, h*0.4f)});
        points.add(new PointF[]{ new PointF(w*0.5f, h*1.f), new PointF(w*1.f, h*1.f),new PointF(w*1.f, h*0.4f),new PointF(w*0.5f, h*0.4f)});
        groups.add(new ShapeGroup(points));

        points = new ArrayList<>();
        // Layout 4 is a 2 by 2 grid of equal quarters meeting at (w/2, h/2).
        points.add(new PointF[]{ new PointF(w*0.f, h*0.5f), new PointF(w*0.5f, h*0.5f),new PointF(w*0.5f, h*0.f),new PointF(w*0.f, h*0.f)});
        points.add(new PointF[]{ new PointF(w*0.f, h*1.f), new PointF(w*0.5f, h*1.f),new PointF(w*0.5f, h*0.5f),new PointF(w*0.f, h*0.5f)});
        points.add(new PointF[]{ new PointF(w*0.5f, h*0.5f), new PointF(w*1.f, h*0.5f),new PointF(w*1.f, h*0.f),new PointF(w*0.5f, h*0.f)});
        points.add(new PointF[]{ new PointF(w*0.5f, h*1.f), new PointF(w*0.5f, h*0.5f),new PointF(w*1.f, h*0.5f),new PointF(w*1.f, h*1.f)});
        groups.add(new ShapeGroup(points));


        // Layout 5 has the same four quarters as layout 4 plus a fifth, centered square from 0.25
        // to 0.75 on both axes, which lies over part of every quarter.
        points = new ArrayList<>();
        points.add(new PointF[]{ new PointF(w*0.f, h*0.5f), new PointF(w*0.5f, h*0.5f),new PointF(w*0.5f, h*0.f),new PointF(w*0.f, h*0.f)});
        points.add(new PointF[]{ new PointF(w*0.f, h*1.f), new PointF(w*0.5f, h*1.f),new PointF(w*0.5f, h*0.5f),new PointF(w*0.f, h*0.5f)});
        points.add(new PointF[]{ new PointF(w*0.5f, h*0.5f), new PointF(w*1.f, h*0.5f),new PointF(w*1.f, h*0.f),new PointF(w*0.5f, h*0.f)});
        points.add(new PointF[]{ new PointF(w*0.5f, h*1.f), new PointF(w*0.5f, h*0.5f),new PointF(w*1.f, h*0.5f),new PointF(w*1.f, h*1.f)});
        points.add(new PointF[]{ new PointF(w*0.25f, h*0.25f), new PointF(w*0.25f, h*0.75f),new PointF(w*0.75f, h*0.75f),new PointF(w*0.75f, h*0.25f)});
        ShapeGroup group = new ShapeGroup(points);
        // This is the only setSplit call in this class. Here 4 is both the number of quarter cells
        // and the index of the centered square, which is the fifth entry.
        group.setSplit(4);
        groups.add(group);


        points = new ArrayList<>();
        // Layout 6 has two columns and three rows. Row edges use 0.6666667f and 0.33333334f, the
        // float values nearest 2/3 and 1/3; with h = 900 they give about 600 and 300. Adjacent
        // cells use the same literal, so they meet at exactly the same computed value.
        points.add(new PointF[]{ new PointF(w*0.f, h*1.f), new PointF(w*0.f, h*0.6666667f), new PointF(w*0.5f, h*0.6666667f),new PointF(w*0.5f, h*1.f)});
        points.add(new PointF[]{ new PointF(w*0.5f, h), new PointF(w*1.f, h), new PointF(w*1.f, h*0.6666667f),new PointF(w*0.5f, h*0.6666667f)});
        points.add(new PointF[]{ new PointF(w*0.f, h*0.6666667f), new PointF(w*0.f, h*0.33333334f), new PointF(w*0.5f, h*0.33333334f),new PointF(w*0.5f, h*0.6666667f)});
        points.add(new PointF[]{ new PointF(w*0.5f, h*0.33333334f), new PointF(w*1.f, h*0.33333334f), new PointF(w*1.f, h*0.6666667f),new PointF(w*0.5f, h*0.6666667f)});
        points.add(new PointF[]{ new PointF(w*0.f, h*0.33333334f), new PointF(w*0.f, h*0.f), new PointF(w*0.5f, h*0.f),new PointF(w*0.5f, h*0.33333334f)});
        points.add(new PointF[]{ new PointF(w*1.f, h*0.33333334f), new PointF(w*1.f, h*0.f), new PointF(w*0.5f, h*0.f),new PointF(w*0.5f, h*0.33333334f)});
        groups.add(new ShapeGroup(points));

        points = new ArrayList<>();
        // Layout 7 has three columns and two rows, with column edges at w/3 and 2w/3 and the row
        // edge at h/2.
        points.add(new PointF[]{ new PointF(w*0.f, h*1.f), new PointF(w*0.f, h*0.5f), new PointF(w*0.33333334f, h*0.5f),new PointF(w*0.33333334f, h*1.f)});
        points.add(new PointF[]{ new PointF(w*0.f, h*0.5f), new PointF(w*0.f, h*0.f), new PointF(w*0.33333334f, h*0.f),new PointF(w*0.33333334f, h*0.5f)});
        points.add(new PointF[]{ new PointF(w*0.33333334f, h*0.f), new PointF(w*0.6666667f, h*0.f), new PointF(w*0.6666667f, h*0.5f),new PointF(w*0.33333334f, h*0.5f)});
        points.add(new PointF[]{ new PointF(w*0.33333334f, h*1.f), new PointF(w*0.6666667f, h*1.f), new PointF(w*0.6666667f, h*0.5f),new PointF(w*0.33333334f, h*0.5f)});
        points.add(new PointF[]{ new PointF(w*0.6666667f, h*0.f), new PointF(w*1.f, h*0.f), new PointF(w*1.f, h*0.5f),new PointF(w*0.6666667f, h*0.5f)});
        points.add(new PointF[]{ new PointF(w*1.f, h*0.5f), new PointF(w*1.f, h*1.f), new PointF(w*0.6666667f, h*1.f),new PointF(w*0.6666667f, h*0.5f)});
        groups.add(new ShapeGroup(points));

        points = new ArrayList<>();
        // Layout 8 has the six cells of layout 6 plus the centered square from 0.25 to 0.75 on
        // both axes, with no setSplit call.
        points.add(new PointF[]{ new PointF(w*0.f, h*1.f), new PointF(w*0.f, h*0.6666667f), new PointF(w*0.5f, h*0.6666667f),new PointF(w*0.5f, h*1.f)});
        points.add(new PointF[]{ new PointF(w*0.5f, h), new PointF(w*1.f, h), new PointF(w*1.f, h*0.6666667f),new PointF(w*0.5f, h*0.6666667f)});
        points.add(new PointF[]{ new PointF(w*0.f, h*0.6666667f), new PointF(w*0.f, h*0.33333334f), new PointF(w*0.5f, h*0.33333334f),new PointF(w*0.5f, h*0.6666667f)});
        points.add(new PointF[]{ new PointF(w*0.5f, h*0.33333334f), new PointF(w*1.f, h*0.33333334f), new PointF(w*1.f, h*0.6666667f),new PointF(w*0.5f, h*0.6666667f)});
        points.add(new PointF[]{ new PointF(w*0.f, h*0.33333334f), new PointF(w*0.f, h*0.f), new PointF(w*0.5f, h*0.f),new PointF(w*0.5f, h*0.33333334f)});
        points.add(new PointF[]{ new PointF(w*1.f, h*0.33333334f), new PointF(w*1.f, h*0.f), new PointF(w*0.5f, h*0.f),new PointF(w*0.5f, h*0.33333334f)});
        points.add(new PointF[]{ new PointF(w*0.25f, h*0.25f), new PointF(w*0.25f, h*0.75f),new PointF(w*0.75f, h*0.75f),new PointF(w*0.75f, h*0.25f)});
        groups.add(new ShapeGroup(points));

        points = new ArrayList<>();
        // Layout 9 has the six cells of layout 7 plus the same centered square, again with no
        // setSplit call.
        points.add(new PointF[]{ new PointF(w*0.f, h*1.f), new PointF(w*0.f, h*0.5f), new PointF(w*0.33333334f, h*0.5f),new PointF(w*0.33333334f, h*1.f)});
        points.add(new PointF[]{ new PointF(w*0.f, h*0.5f), new PointF(w*0.f, h*0.f), new PointF(w*0.33333334f, h*0.f),new PointF(w*0.33333334f, h*0.5f)});
        points.add(new PointF[]{ new PointF(w*0.33333334f, h*0.f), new PointF(w*0.6666667f, h*0.f), new PointF(w*0.6666667f, h*0.5f),new PointF(w*0.33333334f, h*0.5f)});
        points.add(new PointF[]{ new PointF(w*0.33333334f, h*1.f), new PointF(w*0.6666667f, h*1.f), new PointF(w*0.6666667f, h*0.5f),new PointF(w*0.33333334f, h*0.5f)});
        points.add(new PointF[]{ new PointF(w*0.6666667f, h*0.f), new PointF(w*1.f, h*0.f), new PointF(w*1.f, h*0.5f),new PointF(w*0.6666667f, h*0.5f)});
        points.add(new PointF[]{ new PointF(w*1.f, h*0.5f), new PointF(w*1.f, h*1.f), new PointF(w*0.6666667f, h*1.f),new PointF(w*0.6666667f, h*0.5f)});
        points.add(new PointF[]{ new PointF(w*0.25f, h*0.25f), new PointF(w*0.25f, h*0.75f),new PointF(w*0.75f, h*0.75f),new PointF(w*0.75f, h*0.25f)});
        groups.add(new ShapeGroup(points));
        
        points = new ArrayList<>();
        // Layout 10 has eight cells around the middle, each 0.4 or 0.45 of the area wide or tall,
        // so neighbours overlap. For example, the cells at x 0 to 0.4w and 0.3w to 0.7w share the
        // band from 0.3w to 0.4w. No cell covers the middle region, x from 0.45w to 0.55w and y
        // from 0.45h to 0.55h.
        points.add(new PointF[]{ new PointF(w*0.f, h*0.4f), new PointF(w*0.f, h*0.f), new PointF(w*0.4f, h*0.f),new PointF(w*0.4f, h*0.4f)});
        points.add(new PointF[]{ new PointF(w*0.3f, h*0.45f), new PointF(w*0.7f, h*0.45f), new PointF(w*0.7f, h*0.f),new PointF(w*0.3f, h*0.f)});
        points.add(new PointF[]{ new PointF(w*0.6f, h*0.f), new PointF(w*1.f, h*0.f), new PointF(w*1.f, h*0.4f),new PointF(w*0.6f, h*0.4f)});
        points.add(new PointF[]{ new PointF(w*0.f, h*0.7f), new PointF(w*0.f, h*0.3f), new PointF(w*0.45f, h*0.3f),new PointF(w*0.45f, h*0.7f)});
        points.add(new PointF[]{ new PointF(w*0.f, h*1.f), new PointF(w*0.f, h*0.6f), new PointF(w*0.4f, h*0.6f),new PointF(w*0.4f, h*1.f)});
        points.add(new PointF[]{ new PointF(w*0.3f, h*0.55f), new PointF(w*0.7f, h*0.55f), new PointF(w*0.7f, h*1.f),new PointF(w*0.3f, h*1.f)});
        points.add(new PointF[]{ new PointF(w*0.6f, h*0.6f), new PointF(w*1.f, h*0.6f), new PointF(w*1.f, h*1.f),new PointF(w*0.6f, h*1.f)});
        points.add(new PointF[]{ new PointF(w*0.55f, h*0.7f), new PointF(w*0.55f, h*0.3f), new PointF(w*1.f, h*0.3f),new PointF(w*1.f, h*0.7f)});
        groups.add(new ShapeGroup(points));
        
        points = new ArrayList<>();
        // Layout 11 is a 3 by 3 grid with edges at w/3, 2w/3, h/3 and 2h/3. The eight border cells
        // are listed first, going around the edge, and the middle cell comes last.
        points.add(new PointF[]{ new PointF(w*0.f, h*0.33333334f), new PointF(w*0.f, h*0.f), new PointF(w*0.33333334f, h*0.f),new PointF(w*0.33333334f, h*0.33333334f)});
        points.add(new PointF[]{ new PointF(w*0.33333334f, h*0.33333334f), new PointF(w*0.6666667f, h*0.33333334f), new PointF(w*0.6666667f, h*0.f),new PointF(w*0.33333334f, h*0.f)});
        points.add(new PointF[]{ new PointF(w*0.6666667f, h*0.f), new PointF(w*1.f, h*0.f), new PointF(w*1.f, h*0.33333334f),new PointF(w*0.6666667f, h*0.33333334f)});
        points.add(new PointF[]{ new PointF(w*0.f, h*0.6666667f), new PointF(w*0.f, h*0.33333334f), new PointF(w*0.33333334f, h*0.33333334f),new PointF(w*0.33333334f, h*0.6666667f)});
        points.add(new PointF[]{ new PointF(w*0.f, h*1.f), new PointF(w*0.f, h*0.6666667f), new PointF(w*0.33333334f, h*0.6666667f),new PointF(w*0.33333334f, h*1.f)});
        points.add(new PointF[]{ new PointF(w*0.33333334f, h*0.6666667f), new PointF(w*0.6666667f, h*0.6666667f), new PointF(w*0.6666667f, h*1.f),new PointF(w*0.33333334f, h*1.f)});
        points.add(new PointF[]{ new PointF(w*0.6666667f, h*0.6666667f), new PointF(w*1.f, h*0.6666667f), new PointF(w*1.f, h*1.f),new PointF(w*0.6666667f, h*1.f)});
        points.add(new PointF[]{ new PointF(w*0.6666667f, h*0.6666667f), new PointF(w*0.6666667f, h*0.33333334f), new PointF(w*1.f, h*0.33333334f),new PointF(w*1.f, h*0.6666667f)});
        points.add(new PointF[]{ new PointF(w*0.6666667f, h*0.6666667f), new PointF(w*0.6666667f, h*0.33333334f), new PointF(w*0.33333334f, h*0.33333334f),new PointF(w*0.33333334f, h*0.6666667f)});
        groups.add(new ShapeGroup(points));
    }
}
