/*
 * Holds the list of layouts. groups stays null until a subclass assigns it, so until then
 * getGroups returns null.
 */
package com.melratix.familyphotomixer.shapes;

import java.util.List;

/**
 * A list of layouts, each a ShapeGroup of cells; subclasses fill groups.
 */
public class ShapeBase
{
    protected List<ShapeGroup> groups;

    public List<ShapeGroup> getGroups()
    {
        return groups;
    }
}
