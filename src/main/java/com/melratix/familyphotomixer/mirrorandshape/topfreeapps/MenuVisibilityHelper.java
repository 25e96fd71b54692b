package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.app.Fragment;

/**
 * Helper for accessing features in {@link android.app.Fragment} since API 14.
 */

class MenuVisibilityHelper {
    /**
     * Only reached through the API 14 implementation of FragmentCompat.
     */
    public static void setMenuVisibility(Fragment f, boolean visible) {
        f.setMenuVisibility(visible);
    }

}
