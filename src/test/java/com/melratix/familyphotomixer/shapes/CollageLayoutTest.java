/*
 * Tests that CollageLayout, built for a 1000 by 600 area, yields 12 groups of cells in a fixed
 * order. Each cell is a polygon of PointF corners. Its axis-aligned bounds must have positive size
 * and stay inside the area. Some groups mark one cell as split, and the test checks that index.
 */
package com.melratix.familyphotomixer.shapes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollageLayoutTest
{
    private static RectF bounds(PointF[] corners)
    {
        // The rectangle starts as the zero-size point at the first corner. Union then grows it to
        // cover every corner, so no default origin leaks into the bounds.
        RectF r = new RectF(corners[0].x, corners[0].y, corners[0].x, corners[0].y);
        for (PointF p : corners)
        {
            r.union(p.x, p.y);
        }
        return r;
    }

    private static void assertCell(float l, float t, float r, float b, PointF[] cell)
    {
        RectF box = bounds(cell);
        // Corners are scaled floats, so each edge is compared within 0.01.
        assertEquals(l, box.left, 0.01f);
        assertEquals(t, box.top, 0.01f);
        assertEquals(r, box.right, 0.01f);
        assertEquals(b, box.bottom, 0.01f);
    }

    @Test
    public void cellsScaleToTheGivenSizeInListedOrder()
    {
        List<ShapeGroup> groups = new CollageLayout(1000, 600).getGroups();
        assertEquals(12, groups.size());
        // The expected cell count for each group, in list order.
        int[] cellCounts = {1, 2, 2, 3, 4, 5, 6, 6, 7, 7, 8, 9};
        for (int g = 0; g < groups.size(); g++)
        {
            assertEquals(cellCounts[g], groups.get(g).getCells().size());
            for (PointF[] cell : groups.get(g).getCells())
            {
                RectF r = bounds(cell);
                assertTrue(r.left >= 0 && r.top >= 0 && r.right <= 1000 && r.bottom <= 600);
                assertTrue(r.width() > 0 && r.height() > 0);
            }
        }
        // The 2 by 2 grid has no split cell; in the next group the centred square is one.
        assertEquals(-1, groups.get(4).getSplit());
        // In group 5 the split cell is index 4. Its bounds cover the middle half of the area: 250
        // to 750 across and 150 to 450 down.
        assertEquals(4, groups.get(5).getSplit());
        assertCell(250, 150, 750, 450, groups.get(5).getCells().get(4));
        // 3 by 3 ends with the centre cell.
        assertCell(1000 / 3f, 200, 2000 / 3f, 400, groups.get(11).getCells().get(8));
    }
}
