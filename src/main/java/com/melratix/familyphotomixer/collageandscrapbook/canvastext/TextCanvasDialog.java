/*
 * A namespace for the empty CanvasTextListener marker interface.
 */
package com.melratix.familyphotomixer.collageandscrapbook.canvastext;

/** Holds the listener type of the text canvas. */
public class TextCanvasDialog
{
    public interface CanvasTextListener
    {
    }
}
