/*
 * Carries one static flag between the share screen and the collage screen.
 */
package com.melratix.familyphotomixer.collageandscrapbook.editor.state;

/**
 * Set by the share screen's edit button; the collage screen clears it when it comes back and
 * keeps editing.
 */
public class EditSession {
    public static boolean edited;
}
