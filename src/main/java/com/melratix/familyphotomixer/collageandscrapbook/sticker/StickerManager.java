/*
 * Opens a sticker-picking fragment kept in the FragmentManager under the tag
 * "myStickerFragmentTag", and turns the stickers it returns into StickerView children of a
 * caller-supplied ViewGroup. showStickerFragment adds or re-shows the fragment and hands it one
 * cached callback, while restoreStickerFragment finds a fragment that is already registered, hides
 * it and hands it that callback again. The fragment reports back through StickerLoadingListener,
 * which decodes bitmaps, adds the views and hides the fragment. The fragment reference, the
 * callback and the two control bitmaps are instance state, created on first need and reused by
 * later calls.
 */
package com.melratix.familyphotomixer.collageandscrapbook.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.collageandscrapbook.canvastext.TextItem;
import com.melratix.familyphotomixer.collageandscrapbook.canvastext.CanvasTextView;
import com.melratix.familyphotomixer.collageandscrapbook.canvastext.SelectableView;

public class StickerManager {

    private static final String TAG = "StickerManager";

    /**
     * Set by showStickerFragment and restoreStickerFragment, and by addStickers when still null;
     * StickerLoadingListener reads this field instead of holding its own reference.
     */
    StickerFragment stickerFragment;
    StickerFragment.StickerCallback stickerCallback;
    /**
     * Decoded on the first addStickers call and shared by every StickerView built after it,
     * together with scaleBitmap.
     */
    Bitmap removeBitmap;
    Bitmap scaleBitmap;


    /**
     * Each call returns a new listener bound to the given container; addStickers creates one per
     * sticker it adds.
     */
    public static CanvasTextView.TextAndStickerSelectedListener createContainerListener(ViewGroup viewGroup) {
        return new ContainerListener(viewGroup);
    }

    /**
     * Counts only StickerView children, so other views in the container are ignored; for children
     * [StickerView, CanvasTextView, StickerView] the result is 2.
     */
    int countStickers(ViewGroup stickerContainer) {

        int childCount = stickerContainer.getChildCount();

        if (childCount <= 0) {
            return 0;
        }

        int numStickers = 0;
        for (int i = 0; i < childCount; i++) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof StickerView) {
                numStickers += 1;
            }
        }
        return numStickers;
    }

    /**
     * Returns null if either argument is null; otherwise the callback is created once and cached,
     * so later calls with another activity or container still get the first one.
     */
    StickerFragment.StickerCallback getStickerCallback(final FragmentActivity activity, ViewGroup stickerContainer) {

        if (activity == null || stickerContainer == null) {
            return null;
        }
        if (stickerCallback == null) {
            stickerCallback = new StickerLoadingListener(activity, stickerContainer);
        }
        return stickerCallback;
    }


    public void showStickerFragment(FragmentActivity activity, ViewGroup stickerContainer, int containerId) {

        if (activity == null || stickerContainer == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Looking up by tag reuses a fragment the manager already holds instead of adding a second
        // one with the same tag.
        stickerFragment = (StickerFragment) fragmentManager.findFragmentByTag("myStickerFragmentTag");
        if ((stickerFragment == null)) {
            stickerFragment = new StickerFragment();

            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(containerId, stickerFragment, "myStickerFragmentTag");
            ft.commit();

            // Only a newly created fragment gets the callback here; one found by tag is just
            // shown.
            stickerFragment.setStickerCallback(getStickerCallback(activity, stickerContainer));
        } else {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .show(stickerFragment)
                    .commit();
        }
        // Tell the fragment how many stickers the container already holds.
        stickerFragment.setStickerCount(countStickers(stickerContainer));
    }

    public boolean hideStickerFragment() {
        if ((stickerFragment != null)) {
            // Returns true only when a fragment exists and isVisible() is true; otherwise nothing is
            // hidden and false is returned.
            if (stickerFragment.isVisible()) {
                stickerFragment.hideFragment();
                return true;
            }
        }
        return false;
    }

    public void restoreStickerFragment(FragmentActivity activity, ViewGroup stickerContainer) {
        if (activity == null || stickerContainer == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Refreshes the field from the FragmentManager; if no fragment has the tag, the field
        // becomes null and nothing else happens.
        stickerFragment = (StickerFragment) fragmentManager.findFragmentByTag("myStickerFragmentTag");
        if ((stickerFragment != null)) {
            fragmentManager.beginTransaction().hide(stickerFragment).commit();
            stickerFragment.setStickerCallback(getStickerCallback(activity, stickerContainer));
        }
    }

    // If the user selects a sticker, bring it to the front
    static class ContainerListener implements CanvasTextView.TextAndStickerSelectedListener {

        final ViewGroup container;

        ContainerListener(ViewGroup container) {
            this.container = container;
        }

        @Override
        public void onStickerSelected(SelectableView stickerView) {
            // bringToFront moves the view to the end of the parent's child list, so it draws above
            // its siblings.
            stickerView.bringToFront();
            // Before KitKat, request a new layout after reordering the children
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                container.requestLayout();
            }
        }

        @Override
        public void onItemChanged(TextItem item) {

        }
    }

    // Receives the fragment's callbacks to add stickers to the container
    // or to close the fragment
    class StickerLoadingListener implements StickerFragment.StickerCallback {

        final FragmentActivity activity;
        final ViewGroup stickerContainer;

        StickerLoadingListener(FragmentActivity activity, ViewGroup container) {
            this.activity = activity;
            this.stickerContainer = container;
        }

        @Override
        public void removeStickerFragment() {
            activity
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .hide(stickerFragment)
                    .commit();
        }

        @Override
        public void addStickers(StickerInfo[] stickerArray) {
            Bitmap tempBitmap;
            StickerView stickerView;


            if (removeBitmap == null) {
                removeBitmap = BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.sticker_remove_text);
            }
            if (scaleBitmap == null) {
                scaleBitmap = BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.sticker_scale_text);
            }

            for (int i = 0; i < stickerArray.length; i++) {

                // Resource stickers are decoded from resourceId and passed with a null file path,
                // whereas file stickers pass both their resourceId and their filePath.
                if (!stickerArray[i].isFromFile) {
                    // this is a drawable resource
                    stickerView = new StickerView(activity,
                            BitmapFactory.decodeResource(activity.getResources(), stickerArray[i].resourceId),
                            null,
                            removeBitmap,
                            scaleBitmap,
                            stickerArray[i].resourceId,
                            null);
                } else {
                    // File entries with a null path, or whose file fails to decode, are skipped,
                    // so fewer views than array entries can be added; with three entries and one
                    // unreadable file, two views are added.
                    if (stickerArray[i].filePath == null) {
                        continue;
                    }
                    tempBitmap = BitmapFactory.decodeFile(stickerArray[i].filePath);
                    if (tempBitmap == null) {
                        continue;
                    }
                    stickerView = new StickerView(activity,
                            tempBitmap,
                            null,
                            removeBitmap,
                            scaleBitmap,
                            stickerArray[i].resourceId,
                            stickerArray[i].filePath);
                }
                // Each sticker gets its own ContainerListener on the same container, so selecting
                // any sticker raises it above the others.
                stickerView.setTextAndStickerSelectedListner(createContainerListener(stickerContainer));
                // Views are appended in array order, so later stickers start on top of earlier
                // ones.
                stickerContainer.addView(stickerView);
            }

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Falls back to the tag lookup when the field was never set in this manager, for
            // example when no show or restore call has run yet.
            if ((stickerFragment == null)) {
                stickerFragment = (StickerFragment) fragmentManager.findFragmentByTag("myStickerFragmentTag");
            }
            // The fragment is hidden after every batch, even when no sticker could be added.
            fragmentManager.beginTransaction().hide(stickerFragment).commit();
        }
    }
}
