package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.app.Fragment;
import android.os.Build;

/**
 * Helper for accessing features in {@link android.app.Fragment} in a backwards compatible fashion.
 */

public class FragmentCompat {

    /**
     * Fragment calls whose implementation depends on the API level.
     */
    interface FragmentCompatImpl {
         void setMenuVisibility(Fragment fragment, boolean visible);

         void setUserVisibleHint(Fragment fragment, boolean visible);
    }

    /**
     * Base stub implementation used below API 14.
     */
    static class FragmentCompatBase implements FragmentCompatImpl {

        @Override
        public void setMenuVisibility(Fragment fragment, boolean visible) {
        }

        @Override
        public void setUserVisibleHint(Fragment fragment, boolean visible) {
        }
    }

    /**
     * API 14 specific implementations for API 14 and above.
     */
    static class FragmentCompatApi14Impl extends FragmentCompatBase {

        @Override
        public void setMenuVisibility(Fragment fragment, boolean visible) {
            MenuVisibilityHelper.setMenuVisibility(fragment, visible);
        }
    }

    /**
     * API 15 specific implementations for API 15 and above.
     */
    static class FragmentCompatApi15Impl extends FragmentCompatApi14Impl {

        @Override
        public void setUserVisibleHint(Fragment fragment, boolean visible) {
            UserVisibleHintHelper.setUserVisibleHint(fragment, visible);
        }
    }

    /**
     * Adds nothing, so it behaves exactly like the API 15 implementation.
     */
    static class FragmentCompatApi23Impl extends FragmentCompatApi15Impl {
    }

    /**
     * Picked once, when the class loads, from SDK_INT. Checks run from the highest level down and
     * the first match wins, so SDK 21 gets the API 15 implementation.
     */
    static final FragmentCompatImpl IMPL;

    static {
        if( Build.VERSION.SDK_INT >= 23) {
            IMPL = new FragmentCompatApi23Impl();
        } else if(Build.VERSION.SDK_INT >= 15) {
            IMPL = new FragmentCompatApi15Impl();
        } else if (Build.VERSION.SDK_INT >= 14) {
            IMPL = new FragmentCompatApi14Impl();
        } else {
            // Below API 14 both calls do nothing.
            IMPL = new FragmentCompatBase();
        }
    }

    public static void setMenuVisibility(Fragment f, boolean visible) {
        IMPL.setMenuVisibility(f, visible);
    }

    /**
     * The argument is forwarded as the visible hint.
     */
    public static void setUserVisibleHint(Fragment f, boolean isVisibleToUser) {
        IMPL.setUserVisibleHint(f, isVisibleToUser);
    }
}
