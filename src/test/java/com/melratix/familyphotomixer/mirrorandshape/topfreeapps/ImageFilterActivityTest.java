/*
 * Drives ImageFilterActivity opened after ShapeActivity with a two-half test picture, and checks
 * which bitmap is shown, which is committed to the static ImageFilterActivity.originalBitmap, and
 * what goes back to ShapeActivity. Edit options 0 to 2 open the effect list
 * res_recyclerview_Light, confirmed or dropped with img_okayEffect and img_cancelEffect; options 3
 * to 8 show a seek bar, confirmed or dropped with img_okaySeek and img_cancelSeek. A preview is
 * expected never to commit before okay, cancel to restore the committed picture, delete to show
 * the entry picture while keeping commits, and btn_final_ to hand the committed bitmap to
 * ShapeActivity.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import static com.melratix.familyphotomixer.mirrorandshape.topfreeapps.ShapeActivityTest.tap;
import static com.melratix.familyphotomixer.mirrorandshape.topfreeapps.ShapeActivityTest.twoHalves;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.melratix.familyphotomixer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImageFilterActivityTest {
    Bitmap photo;
    ImageFilterActivity filter;

    @Before
    public void openFromShapeScreen() {
        // The effect list filters off the main thread; here it runs at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        photo = twoHalves();
        ShapeActivity.originalBitmap = photo;
        // ShapeActivity is built first, with its static picture set, so that topView exists when
        // btn_final_ hands the result back.
        Robolectric.buildActivity(ShapeActivity.class).setup();
        filter = Robolectric.buildActivity(ImageFilterActivity.class,
                new Intent().putExtra("img", "shap")).setup().get();
    }

    Bitmap shown() {
        // The bitmap currently shown in image_filter, compared by identity with the committed and
        // entry pictures.
        return ((BitmapDrawable) ((ImageView) filter.findViewById(R.id.image_filter)).getDrawable()).getBitmap();
    }

    /** Opens edit option option (3..8 are the bars) and releases its bar at progress. */
    void slide(int option, int barId, int progress) {
        tap(filter, R.id.res_recyclerview_Edit, option);
        SeekBar bar = filter.findViewById(barId);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.setProgress(progress);
        // Called directly because setProgress does not fire the stop-tracking callback, and the
        // preview is expected on release.
        filter.onStopTrackingTouch(bar);
    }

    /**
     * Samples the red channel of pixel (5, 10).
     */
    static int red(Bitmap b) { return Color.red(b.getPixel(5, 10)); }

    @Test
    public void effectCommittedBrightnessCancelledFinalHandsBack() {
        tap(filter, R.id.res_recyclerview_Edit, 0);
        tap(filter, R.id.res_recyclerview_Light, 2);
        // Okay commits a new bitmap object, not the photo itself, whose sampled red is above 200.
        filter.findViewById(R.id.img_okayEffect).performClick();
        Bitmap committed = ImageFilterActivity.originalBitmap;
        assertNotSame(photo, committed);
        assertTrue(red(committed) > 200);

        slide(3, R.id.seek_Brightness, 90);
        assertTrue(red(shown()) > red(committed));
        // Cancel on a bar restores the committed object itself, not a copy.
        filter.findViewById(R.id.img_cancelSeek).performClick();
        assertSame(committed, shown());

        // Final hands the committed instance to ShapeActivity's static field and to its topView.
        filter.findViewById(R.id.btn_final_).performClick();
        assertSame(committed, ShapeActivity.originalBitmap);
        assertSame(committed, ((BitmapDrawable) ShapeActivity.topView.getDrawable()).getBitmap());
    }

    @Test
    public void okayCommitsCancelDropsDeleteShowsEntryPicture() {
        slide(5, R.id.seek_Contract, 100);
        // Okay on a bar makes filteredBitmap the new committed picture and hides the up_bightness
        // panel.
        filter.findViewById(R.id.img_okaySeek).performClick();
        Bitmap committed = ImageFilterActivity.originalBitmap;
        assertSame(ImageFilterActivity.filteredBitmap, committed);
        assertEquals(View.GONE, filter.findViewById(R.id.up_bightness).getVisibility());

        tap(filter, R.id.res_recyclerview_Edit, 2);
        tap(filter, R.id.res_recyclerview_Light, 0);
        assertNotSame(committed, shown());
        // Cancel on the effect list restores the committed picture, leaves it uncommitted-changed,
        // and hides res_vault.
        filter.findViewById(R.id.img_cancelEffect).performClick();
        assertSame(committed, shown());
        assertSame(committed, ImageFilterActivity.originalBitmap);
        assertEquals(View.GONE, filter.findViewById(R.id.res_vault).getVisibility());
        // Reopened and confirmed with no new pick, the cancelled preview is not committed.
        tap(filter, R.id.res_recyclerview_Edit, 2);
        filter.findViewById(R.id.img_okayEffect).performClick();
        assertSame(committed, ImageFilterActivity.originalBitmap);

        filter.findViewById(R.id.btn_delete).performClick();
        assertSame(photo, shown());
        // The commits stay: the next bar starts from them, not from the entry picture.
        slide(6, R.id.seek_Saturation, 50);
        assertEquals(red(committed), red(shown()), 2);
    }

    @Test
    public void everyListAndBarPreviewsWithoutCommitting() {
        int[] bars = {R.id.seek_Brightness, R.id.seek_Warmth, R.id.seek_Contract, R.id.seek_Saturation,
                R.id.seek_tinit, R.id.seek_Bulr};
        // Nine options: 0 to 2 pick entry 2 of the effect list, 3 to 8 release bars[option - 3] at
        // 100; each must change the shown picture and leave the photo committed, and is cancelled
        // with its matching button before the next.
        for (int option = 0; option < 9; option++) {
            if (option < 3) {
                tap(filter, R.id.res_recyclerview_Edit, option);
                tap(filter, R.id.res_recyclerview_Light, 2);
            } else {
                slide(option, bars[option - 3], 100);
            }
            assertFalse(photo.sameAs(shown()));
            assertSame(photo, ImageFilterActivity.originalBitmap);
            filter.findViewById(option < 3 ? R.id.img_cancelEffect : R.id.img_cancelSeek).performClick();
        }
    }
}
