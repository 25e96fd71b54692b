/*
 * Holds one collage strip entry: the CollageLayout group index passed on when it is tapped, and
 * the asset path of its thumbnail.
 */
package com.melratix.familyphotomixer.activity;

/**
 * One collage layout offered in the collage strip: its index in CollageLayout's groups and the
 * asset that shows it.
 */
public class CollageItem {
    public final int layoutIndex;
    public final String thumbnailAsset;

    public CollageItem(int layoutIndex, String thumbnailAsset) {
        this.layoutIndex = layoutIndex;
        this.thumbnailAsset = thumbnailAsset;
    }
}
