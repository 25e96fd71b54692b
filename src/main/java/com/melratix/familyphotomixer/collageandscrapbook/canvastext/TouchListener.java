package com.melratix.familyphotomixer.collageandscrapbook.canvastext;

/** Marks a listener of the text canvas's touches. */
public interface TouchListener
{
}
