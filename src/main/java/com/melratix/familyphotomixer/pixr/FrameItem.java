/*
 * Holds the name of one .png asset that GridActivity found in a frame folder.
 */
package com.melratix.familyphotomixer.pixr;

public class FrameItem {
    public final String fileName;

    public FrameItem( String fileName )
    {
        this.fileName = fileName;
    }
}
