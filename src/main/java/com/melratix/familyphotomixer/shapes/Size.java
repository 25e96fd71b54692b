/*
 * Holds a mutable integer width and height pair set by the constructor.
 */
package com.melratix.familyphotomixer.shapes;

public class Size
{
    public int width;
    public int height;
    public Size(int w, int h)
    {
        width = w;
        height = h;
    }
}
