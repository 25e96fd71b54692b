package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.app.Fragment;

/**
 * Helper for accessing features in {@link android.app.Fragment} since API 15.
 */

class UserVisibleHintHelper {

    /**
     * Only reached through FragmentCompat's API 15 implementation, which forwards the hint.
     */
    public static void setUserVisibleHint(Fragment f, boolean isVisibleToUser) {
        f.setUserVisibleHint(isVisibleToUser);
    }


}
