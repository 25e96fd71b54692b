/*
 * Robolectric tests of the mirror editor screen, driven the way a user would drive it: tap a tab,
 * tap an item in that tab's list, drag a seek bar, then press okay, cancel or save. The picture is
 * a two-colour bitmap placed in MainActivity.selectedBitmap before the activity starts. Mirroring
 * and rotation can then be read by sampling single pixels as red or blue. The tests check the
 * static preview and committed bitmaps, which fragment the lay_fragment container holds, the
 * canvas layout size, and the share screen the save button opens.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.collageandscrapbook.collagelib.ShapeCollageActivity;
import com.melratix.familyphotomixer.example.photoeditor.MainActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MirrorActivityTest {

    /** A picture whose left half is red and right half blue. */
    private static Bitmap halves() {
        // A 100 by 100 bitmap: columns 0 to 49 keep the red fill, and columns 50 to 99 are painted
        // blue. A pixel at x 10 is therefore red and one at x 90 is blue.
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(180, 40, 40));
        for (int x = 50; x < 100; x++)
            for (int y = 0; y < 100; y++)
                b.setPixel(x, y, Color.rgb(40, 40, 180));
        return b;
    }

    private static boolean red(int p) {
        // A pixel counts as red only when red exceeds blue by more than 60. The source red, 180
        // against 40, passes by a wide margin. Pixels in a blended seam between the halves may
        // match neither red nor blue.
        return Color.red(p) > Color.blue(p) + 60;
    }

    private static boolean blue(int p) {
        return Color.blue(p) > Color.red(p) + 60;
    }

    private static void idle() {
        // Runs main-looper tasks that are due within the next 100 ms, so delayed posts from clicks
        // and adapters also run, not only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static MirrorActivity start() {
        // The picture is set before the activity is built, because the screen reads selectedBitmap
        // during setup.
        MainActivity.selectedBitmap = halves();
        MirrorActivity a = Robolectric.buildActivity(MirrorActivity.class).setup().get();
        idle();
        return a;
    }

    /** Opens a tab and taps the list item at position (its thumb when onThumb). */
    private static void tap(Activity a, int tab, int list, int position, boolean onThumb) {
        a.findViewById(tab).performClick();
        RecyclerView rv = a.findViewById(list);
        // The item is scrolled into view and the looper is idled before the view holder is looked
        // up. An item that is off screen has no bound holder, and the lookup would return null.
        rv.scrollToPosition(position);
        idle();
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        (onThumb ? item.findViewById(R.id.thumb) : item).performClick();
        idle();
    }

    private static Bitmap shown(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    private static void drag(View v, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // All three events land at the centre of the view and are 10 ms apart. The move and the up
        // event carry the same offset, so the gesture reads as a single drag by dx and dy.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private static void moveSeek(Activity a, int editItem, int seek) {
        tap(a, R.id.lay_edit, R.id.res_recyclerview_Edit, editItem, false);
        // A drag of 10% of the seek bar's width from its centre moves the bar's thumb away from
        // the middle. That is enough to fire a progress change.
        drag(a.findViewById(seek), a.findViewById(seek).getWidth() * 0.1f, 0);
    }

    /**
     * Follows one picture from a layout choice, through an effect and a brightness change, to the
     * saved file and the share screen's buttons.
     */
    @Test
    public void layoutEffectAndBrightnessAreSavedToTheShareScreen() {
        MirrorActivity a = start();
        tap(a, R.id.lay_mirror, R.id.res_recyclerview_Mirror, 1, false);
        MirrorCollage2Fragment mirror = (MirrorCollage2Fragment) a.getFragmentManager().findFragmentById(R.id.lay_fragment);

        // Async tasks now run at once on the calling thread, so the effect bitmap is ready when
        // tap returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        tap(a, R.id.lay_effect, R.id.res_recyclerview_Effect, 2, true);
        Bitmap effect = MirrorActivity.previewBitmap;
        assertSame(effect, shown(mirror.rightView));
        // Pixel (10, 50) lies in the red half of the source. A different value there shows that
        // the effect changed the pixels.
        assertTrue(effect.getPixel(10, 50) != MainActivity.selectedBitmap.getPixel(10, 50));

        moveSeek(a, 2, R.id.seek_Brightness);
        assertSame(MirrorActivity.previewBitmap, shown(mirror.leftView));
        a.findViewById(R.id.img_okaySeek).performClick();
        assertSame(MirrorActivity.previewBitmap, MainActivity.selectedBitmap);
        // The source red channel is 180, so a value above 200 after okay shows that the raised
        // brightness was committed.
        assertTrue(Color.red(MainActivity.selectedBitmap.getPixel(10, 50)) > 200);

        a.findViewById(R.id.img_save).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("uri"));
        // Samples are taken along the middle row, 5 px in from each edge and on either side of the
        // centre line.
        int w = saved.getWidth(), y = saved.getHeight() / 2;
        // The left pane is the mirror of the right one: blue | red red | blue.
        assertTrue(blue(saved.getPixel(5, y)) && red(saved.getPixel(w / 2 - 5, y)));
        assertTrue(red(saved.getPixel(w / 2 + 5, y)) && blue(saved.getPixel(w - 5, y)));

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(a)); // as the app does at start
        // The share screen is built from the intent the save button started, so it receives the
        // same uri extra.
        ShareImageActivity s = Robolectric.buildActivity(ShareImageActivity.class, share).setup().get();
        assertTrue(((ImageView) s.findViewById(R.id.image)).getDrawable() != null);
        s.findViewById(R.id.btn_whatsapp).performClick();
        // No messaging app is installed under Robolectric, so the WhatsApp button falls back to
        // the not-found toast.
        assertEquals(s.getString(R.string.app_not_found), ShadowToast.getTextOfLatestToast());
        ((RecyclerView) s.findViewById(R.id.EditPhotorecycler_view)).getChildAt(0).performClick();
        assertEquals(ShapeCollageActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        s.findViewById(R.id.share_btn).performClick();
        // The share button starts a chooser, and the ACTION_SEND intent is carried inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(share.getStringExtra("uri"), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    /**
     * Checks how each layout places the picture by reading colours where the two halves should
     * fall.
     */
    @Test
    public void layoutsCombineFlipAndRotateThePicture() {
        MirrorActivity a = start();
        tap(a, R.id.lay_mirror, R.id.res_recyclerview_Mirror, 4, false);
        Bitmap five = shown(((MirrorCollage5Fragment) a.getFragmentManager().findFragmentById(R.id.lay_fragment)).topView);
        // The top view of layout 5 is at least 200 px wide: red, blue, blue, red. This is the
        // picture followed by its horizontal mirror.
        assertTrue(red(five.getPixel(10, 50)) && blue(five.getPixel(90, 50)) && blue(five.getPixel(110, 50)) && red(five.getPixel(190, 50)));
        tap(a, R.id.lay_mirror, R.id.res_recyclerview_Mirror, 5, false);
        Bitmap six = shown(((MirrorCollage6Fragment) a.getFragmentManager().findFragmentById(R.id.lay_fragment)).topView);
        // Layout 6 begins with the mirrored picture, blue then red, and ends blue at x 190.
        assertTrue(blue(six.getPixel(10, 50)) && red(six.getPixel(90, 50)) && blue(six.getPixel(190, 50)));
        tap(a, R.id.lay_mirror, R.id.res_recyclerview_Mirror, 10, false);
        MirrorCollageElevenFragment eleven = (MirrorCollageElevenFragment) a.getFragmentManager().findFragmentById(R.id.lay_fragment);
        // The bottom pane is sampled at the same corner (10, 10) and reads blue, so its content
        // comes from the right half of the picture.
        assertTrue(red(shown(eleven.topImage).getPixel(10, 10)) && blue(shown(eleven.bottomImage).getPixel(10, 10)));
        // A filtered picture keeps the layout: the bottom pane is still turned.
        moveSeek(a, 2, R.id.seek_Brightness);
        assertTrue(red(shown(eleven.topImage).getPixel(10, 10)) && blue(shown(eleven.bottomImage).getPixel(10, 10)));
    }

    /**
     * Checks the canvas size for each ratio and that ratios are locked while a shape layout is
     * active.
     */
    @Test
    public void ratiosSizeTheCanvasUntilAShapeIsChosen() {
        MirrorActivity a = start();
        int w = a.screenWidth, h = a.screenHeight;
        // Expected width and height for each ratio, in list order. Entry 2 alone is sized from the
        // screen height (h/2 by h). The rest scale the height from the width, and integer division
        // truncates, so w * 2 / 3 rounds down.
        int[][] sizes = {{w, w}, {w, w / 2}, {h / 2, h}, {w, w * 2 / 3}, {w, w * 3 / 2}, {w, w * 3 / 4},
                {w, w * 4 / 3}, {w, w * 5 / 4}, {w, w * 7 / 5}};
        for (int i = 0; i < sizes.length; i++) {
            tap(a, R.id.lay_ratio, R.id.res_recyclerview_Ratio, i, false);
            assertEquals(sizes[i][0], MirrorActivity.mainLayout.getLayoutParams().width);
            assertEquals(sizes[i][1], MirrorActivity.mainLayout.getLayoutParams().height);
        }
        // Choosing the shape tab makes the canvas square at the screen width. After that, the
        // ratio tab only shows a toast and its panel stays hidden until the mirror tab is chosen
        // again.
        a.findViewById(R.id.lay_shape).performClick();
        assertEquals(w, MirrorActivity.mainLayout.getLayoutParams().height);
        a.findViewById(R.id.lay_ratio).performClick();
        assertEquals(a.getString(R.string.not_wRatio), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.up_ratio).getVisibility());
        a.findViewById(R.id.lay_mirror).performClick();
        a.findViewById(R.id.lay_ratio).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.up_ratio).getVisibility());
    }

    @Test
    public void cancelShowsTheCommittedPictureAndOkayCommitsThePreview() {
        // previewBitmap is static and may still hold a bitmap from an earlier test, so it is
        // cleared before this test begins.
        MirrorActivity.previewBitmap = null;
        MirrorActivity a = start();
        Bitmap original = MainActivity.selectedBitmap;
        MirrorCollageOneFragment one = (MirrorCollageOneFragment) a.getFragmentManager().findFragmentById(R.id.lay_fragment);
        // Okay before any bar is moved keeps the picture.
        tap(a, R.id.lay_edit, R.id.res_recyclerview_Edit, 4, false);
        a.findViewById(R.id.img_okaySeek).performClick();
        assertSame(original, MainActivity.selectedBitmap);
        // Moving the contrast bar shows a new preview in the left pane, without committing it yet.
        moveSeek(a, 4, R.id.seek_Contract);
        assertNotSame(original, shown(one.leftImage));
        a.findViewById(R.id.img_cancelSeek).performClick();
        assertSame(original, shown(one.leftImage));
        assertSame(original, MainActivity.selectedBitmap);
        // A cancelled change is not committed by a later okay.
        tap(a, R.id.lay_edit, R.id.res_recyclerview_Edit, 4, false);
        a.findViewById(R.id.img_okaySeek).performClick();
        assertSame(original, MainActivity.selectedBitmap);
        // Edit item 0 opens the Light list. A light filter changes only the preview until
        // img_okayEdit is pressed.
        tap(a, R.id.lay_edit, R.id.res_recyclerview_Edit, 0, false);
        tap(a, R.id.lay_edit, R.id.res_recyclerview_Light, 1, true);
        assertSame(original, MainActivity.selectedBitmap);
        assertSame(MirrorActivity.previewBitmap, shown(one.rightImage));
        a.findViewById(R.id.img_okayEdit).performClick();
        assertSame(MirrorActivity.previewBitmap, MainActivity.selectedBitmap);
        assertNotSame(original, MainActivity.selectedBitmap);
    }

    /**
     * In the shape list, position p stands for shape number p + 1. Position 0 is shape 1, odd, and
     * opens the first shape fragment. Position 3 is shape 4, even, and opens the second.
     */
    @Test
    public void oddShapesUseTheFirstShapeLayoutAndEvenOnesTheSecond() {
        MirrorActivity a = start();
        tap(a, R.id.lay_shape, R.id.res_recyclerview_Shape, 0, false);
        MirrorCollage1ShapeFragment odd = (MirrorCollage1ShapeFragment) a.getFragmentManager().findFragmentById(R.id.lay_fragment);
        assertEquals(R.drawable.mirror_3d_1, shadowOf(odd.shapeImage.getDrawable()).getCreatedFromResId());
        // The shape adapter's target must be the same object the activity uses to update shapes.
        assertSame(ShapeAdapter.target, MirrorActivity.shapeUpdater);
        tap(a, R.id.lay_shape, R.id.res_recyclerview_Shape, 3, false);
        MirrorCollage2ShapeFragment even = (MirrorCollage2ShapeFragment) a.getFragmentManager().findFragmentById(R.id.lay_fragment);
        assertEquals("4", ShapeAdapter.selectedShape);
        assertEquals(R.drawable.mirror_3d_2, shadowOf(even.shapeImage.getDrawable()).getCreatedFromResId());
    }

    /**
     * A horizontal drag on one pane of the default two-pane layout must move the other pane by the
     * same matrix.
     */
    @Test
    public void panningOnePaneMovesItsPartner() {
        MirrorActivity a = start();
        MirrorCollageOneFragment one = (MirrorCollageOneFragment) a.getFragmentManager().findFragmentById(R.id.lay_fragment);
        // The matrix is copied, so later changes to the view's matrix cannot alter this snapshot.
        Matrix before = new Matrix(one.rightImage.getImageMatrix());
        drag(one.leftImage, -100, 0);
        assertTrue(!before.equals(one.rightImage.getImageMatrix()));
        assertEquals(one.leftImage.getImageMatrix(), one.rightImage.getImageMatrix());
    }
}
