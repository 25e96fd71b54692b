/*
 * Static tables of drawable resource ids for textures, overlays and borders, each paired with a
 * thumbnail table, plus an overlay type table, a memory estimate and three one-method callback
 * interfaces. In each full-size id table, index 0 holds -1 for "no asset", while index 0 of the
 * matching thumbnail table holds effect_0_thumb, so the empty choice still has a thumbnail. The
 * two tables of each pair have equal lengths: 10 for textures, 9 for overlays and 11 for borders.
 */
package com.melratix.familyphotomixer.collageandscrapbook.lyrebirdlibrary;

import android.content.Context;
import android.os.Debug;

import com.melratix.familyphotomixer.R;

public class EffectResources {
    private static final String TAG = "EffectResources";
    /**
     * Package-private flag read by hasEnoughMemory; it starts false, so memory counts as enough
     * until other code sets it.
     */
    static boolean lowMemory;

    public static int TYPE_NONE = -1;
    public static int TYPE_FIRST = 1;
    public static int TYPE_SECOND = 2;
    public static int TYPE_THIRD = 3;
    /**
     * Ten entries with TYPE_NONE at index 0; TYPE_FIRST does not occur in the table. It has one
     * entry more than overlayIds.
     */
    public static int[] overlayTypes = new int[]{TYPE_NONE, TYPE_SECOND, TYPE_THIRD, TYPE_SECOND, TYPE_SECOND, TYPE_THIRD, TYPE_THIRD, TYPE_SECOND, TYPE_SECOND, TYPE_SECOND};

    public static int[] textureIds = new int[]{-1, R.drawable.texture_01,R.drawable.texture_02,
            R.drawable.texture_03,R.drawable.texture_04,R.drawable.texture_05,R.drawable.texture_06,
            R.drawable.texture_07,R.drawable.texture_08,R.drawable.texture_09};

    public static int[] textureThumbIds = new int[]{R.drawable.effect_0_thumb, R.drawable.texture_01_thumb,R.drawable.texture_02_thumb,
            R.drawable.texture_03_thumb,R.drawable.texture_04_thumb,R.drawable.texture_05_thumb,R.drawable.texture_06_thumb,
            R.drawable.texture_07_thumb,R.drawable.texture_08_thumb,R.drawable.texture_09_thumb};

    public static int[] overlayIds = new int[]{-1,R.drawable.overlay_01,R.drawable.overlay_03,
            R.drawable.overlay_04,R.drawable.overlay_05,R.drawable.overlay_06,R.drawable.overlay_07,
            R.drawable.overlay_08,R.drawable.overlay_09};

    public static int[] overlayThumbIds = new int[]{R.drawable.effect_0_thumb, R.drawable.overlay_01_thumb,R.drawable.overlay_03_thumb,R.drawable.overlay_04_thumb,
            R.drawable.overlay_05_thumb,R.drawable.overlay_06_thumb,R.drawable.overlay_07_thumb,
            R.drawable.overlay_08_thumb,R.drawable.overlay_09_thumb};

    public static int[] borderIds = new int[]{-1,R.drawable.border_01,R.drawable.border_02,
            R.drawable.border_03,R.drawable.border_04,R.drawable.border_05,R.drawable.border_06,R.drawable.border_07,R.drawable.border_08,
            R.drawable.border_09, R.drawable.border_10};
    public static int[] borderThumbIds = new int[]{R.drawable.effect_0_thumb, R.drawable.border_01_thumb,R.drawable.border_02_thumb,
            R.drawable.border_03_thumb,R.drawable.border_04_thumb,R.drawable.border_05_thumb,R.drawable.border_06_thumb,R.drawable.border_07_thumb,R.drawable.border_08_thumb,
            R.drawable.border_09_thumb, R.drawable.border_10_thumb};

    /**
     * A zero-length table, for places that need an id array but have no items.
     */
    public static int[] emptyIds = new int[0];

    /**
     * Estimate in bytes: heap limit minus heap in use (total minus free) minus native heap
     * allocated. With a 256 MB limit, 100 MB total, 20 MB free and 50 MB native, this gives 256 -
     * 80 - 50 = 126 MB. The result can be negative.
     */
    public static double getAvailableMemory() {
        return ((double) Runtime.getRuntime().maxMemory() - ((double) Runtime.getRuntime().totalMemory() - (double) Runtime.getRuntime().freeMemory())) - (double) Debug.getNativeHeapAllocatedSize();
    }

    /**
     * The context argument is not used; the result depends only on lowMemory.
     */
    public static boolean hasEnoughMemory(Context context) {
        return !lowMemory;
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    public interface CancelCallback {
        void onCancel();
    }

    public interface RefreshCallback {
        void onRefresh();
    }
}
