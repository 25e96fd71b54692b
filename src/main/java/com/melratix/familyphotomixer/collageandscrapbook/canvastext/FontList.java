/*
 * Lists the asset paths of the fonts the text editor offers; FontGridAdapter shows them and
 * FontLoader opens them by these exact strings.
 */
package com.melratix.familyphotomixer.collageandscrapbook.canvastext;

/** The fonts the text editor offers, by their names in the assets. */
public class FontList
{
    public static final String[] FONTS = { "AVENIRLTSTD-MEDIUM.OTF", "fonts/DejaVuSerif-Italic.ttf",
            "fonts/DejaVuSansMono.ttf", "fonts/DejaVuSans-Bold.ttf", "fonts/DejaVuSerif.ttf" };
}
