package com.melratix.familyphotomixer.example.photoeditor;

/**
 * Options the home screen sets before it opens the frame grid.
 */
public class ImageOptions {

    /** True when the frame grid was opened for shapes, false for collages. */
    public static boolean enabled;
}
