/*
 * Robolectric test of the main screen's image pager and its three indicator dots. It checks that
 * the filled dot follows the current page whether the page changes through the pager or through a
 * tap on a dot. It also checks that every page holds an image.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.example.photoeditor.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityFragmentTest {

    /**
     * The activity is built, set up and made visible once per test instance, so the pager and the
     * dots are measured and laid out before any assertion runs.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    private final ViewPager pager = activity.findViewById(R.id.imageviewPager);
    private final int[] dots = {R.id.btn1, R.id.btn2, R.id.btn3};

    /** Checks that only the dot of the given page is filled. */
    private void assertFilled(int page) {
        // Pending main-looper work runs first, so dot drawables changed by a page-change callback
        // are in place before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, pager.getCurrentItem());
        for (int i = 0; i < dots.length; i++) {
            ImageView dot = activity.findViewById(dots[i]);
            // Drawables are compared by the resource id they were created from. For page 2 this
            // means btn3 must show the filled circle while btn1 and btn2 show the hollow one.
            assertEquals(i == page ? R.drawable.ic_fill_circle : R.drawable.ic_holo_circle,
                    shadowOf(dot.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void dotsFollowThePageAndATapShowsItsPage() {
        assertEquals(3, pager.getAdapter().getCount());
        assertFilled(0);
        // Changing the page in code must move the filled dot as well, not only a tap.
        pager.setCurrentItem(2);
        assertFilled(2);
        // btn2 is the second dot, so tapping it must select page index 1.
        activity.findViewById(R.id.btn2).performClick();
        assertFilled(1);
        // The pager must hold all three pages as children, and each child must be an ImageView
        // with a drawable set.
        assertEquals(3, pager.getChildCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertNotNull(((ImageView) pager.getChildAt(i)).getDrawable());
        }
    }
}
