/*
 * Builds the list of collage layouts that the share screens offer. It makes one CollageItem per
 * CollageLayout group and pairs each with its numbered thumbnail asset.
 */
package com.melratix.familyphotomixer.activity;

import com.melratix.familyphotomixer.shapes.CollageLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Values shared by the share screens.
 */
public class AppConstants {

    /**
     * One item per CollageLayout group, in group order, each shown by its college_frame asset
     * (1.png for group 0), as GridActivity shows them.
     */
    public static List<CollageItem> getCollageItems() {
        // A 1 by 1 layout is built here only to count its groups.
        int count = new CollageLayout(1, 1).getGroups().size();
        List<CollageItem> items = new ArrayList<CollageItem>();
        for (int i = 0; i < count; i++) {
            // The asset number is one past the index, so group 2 gets college_frame/3.png.
            items.add(new CollageItem(i, "college_frame/" + (i + 1) + ".png"));
        }
        return items;
    }
}
