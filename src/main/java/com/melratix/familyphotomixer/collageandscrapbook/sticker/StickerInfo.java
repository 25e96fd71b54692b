/*
 * Built from a drawable id only; filePath stays null and isFromFile false unless a caller sets
 * them afterwards.
 */
package com.melratix.familyphotomixer.collageandscrapbook.sticker;

/**
 * One sticker picked in the panel: a drawable, or a picture file when isFromFile is set.
 */
public class StickerInfo {

    public int resourceId;
    public String filePath;
    public boolean isFromFile;

    public StickerInfo(int resourceId) {
        this.resourceId = resourceId;
    }
}
