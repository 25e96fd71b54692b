package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.example.photoeditor.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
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
public class ScratchRev5Test {

    static Bitmap halves() {
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 30, 30));
        Canvas c = new Canvas(b);
        android.graphics.Paint p = new android.graphics.Paint();
        p.setColor(Color.rgb(30, 30, 200));
        c.drawRect(100, 0, 200, 200, p);
        p.setColor(Color.YELLOW);
        c.drawRect(10, 10, 50, 50, p); // marks top-left corner
        return b;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target-rev5/shots");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 720, 1280);
    }

    static void tap(Activity a, int tab, int list, int position, boolean onThumb) {
        if (tab != 0) a.findViewById(tab).performClick();
        idle();
        RecyclerView rv = a.findViewById(list);
        rv.scrollToPosition(position);
        idle();
        layout(a);
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        (onThumb ? item.findViewById(R.id.thumb) : item).performClick();
        idle();
        layout(a);
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    static void pinch(View v) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) { pp[i] = new MotionEvent.PointerProperties(); pp[i].id = i; pc[i] = new MotionEvent.PointerCoords(); }
        float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f;
        pc[0].x = cx; pc[0].y = cy - 50; pc[1].x = cx; pc[1].y = cy + 50;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
        for (int k = 1; k <= 5; k++) {
            pc[0].y = cy - 50 - 40 * k; pc[1].y = cy + 50 + 40 * k;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 + 20 * k, MotionEvent.ACTION_MOVE, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, 1, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void everyTab() throws Exception {
        MainActivity.selectedBitmap = halves();
        MirrorActivity a = Robolectric.buildActivity(MirrorActivity.class).setup().visible().get();
        idle();
        layout(a);
        View decor = a.getWindow().getDecorView();
        System.out.println("MARK setup done");
        MirrorCollageOneFragment one = (MirrorCollageOneFragment) a.getFragmentManager().findFragmentById(R.id.lay_fragment);
        pinch(one.leftImage);
        layout(a);
        System.out.println("PINCH left " + one.leftImage.getImageMatrix() + " right " + one.rightImage.getImageMatrix());
        shot(decor, "00_pinched");
        shot(decor, "00_start");
        for (int i = 0; i < 14; i++) {
            tap(a, R.id.lay_mirror, R.id.res_recyclerview_Mirror, i, false);
            shot(MirrorActivity.mainLayout, "mirror_" + (i + 1));
        }
        System.out.println("MARK mirror loop done");
        shot(decor, "01_mirror14_screen");
        for (int i : new int[]{0, 1, 2, 19}) {
            tap(a, R.id.lay_shape, R.id.res_recyclerview_Shape, i, false);
            shot(MirrorActivity.mainLayout, "shape_" + (i + 1));
        }
        shot(decor, "02_shape_screen");
        a.findViewById(R.id.lay_ratio).performClick();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        tap(a, R.id.lay_mirror, R.id.res_recyclerview_Mirror, 0, false);
        tap(a, R.id.lay_ratio, R.id.res_recyclerview_Ratio, 1, false);
        shot(decor, "03_ratio_2to1");
        tap(a, R.id.lay_ratio, R.id.res_recyclerview_Ratio, 2, false);
        shot(decor, "03_ratio_1to2");
        tap(a, R.id.lay_ratio, R.id.res_recyclerview_Ratio, 8, false);
        shot(decor, "03_ratio_5to7");
        tap(a, R.id.lay_ratio, R.id.res_recyclerview_Ratio, 0, false);
        // stickers
        tap(a, R.id.lay_sticker, R.id.res_recyclerview_sticker, 0, false);
        shot(decor, "04_sticker_added");
        View st = MirrorActivity.touchLayout.getChildAt(0);
        System.out.println("STICKER " + st + " " + st.getWidth() + "x" + st.getHeight());
        float cx = st.getWidth() / 2f, cy = st.getHeight() / 2f;
        touch(st, MotionEvent.ACTION_DOWN, cx, cy);
        touch(st, MotionEvent.ACTION_MOVE, cx + 100, cy + 50);
        touch(st, MotionEvent.ACTION_UP, cx + 100, cy + 50);
        shot(decor, "05_sticker_moved_selected");
        // scale: bottom right corner of the 128 sticker at (cx+100+64, cy+50+64)
        float sx = cx + 100 + 128, sy = cy + 50 + 128;
        touch(st, MotionEvent.ACTION_DOWN, sx, sy);
        touch(st, MotionEvent.ACTION_MOVE, sx + 60, sy - 20);
        touch(st, MotionEvent.ACTION_UP, sx + 60, sy - 20);
        shot(decor, "06_sticker_scaled");
        tap(a, R.id.lay_sticker, R.id.res_recyclerview_sticker, 3, false);
        View st2 = MirrorActivity.touchLayout.getChildAt(1);
        touch(st2, MotionEvent.ACTION_DOWN, cx, cy);
        touch(st2, MotionEvent.ACTION_UP, cx, cy);
        shot(decor, "06b_second_selected");
        touch(st2, MotionEvent.ACTION_DOWN, cx - 128, cy - 128);
        touch(st2, MotionEvent.ACTION_UP, cx - 128, cy - 128);
        System.out.println("AFTER REMOVE children " + MirrorActivity.touchLayout.getChildCount());
        touch(st, MotionEvent.ACTION_DOWN, cx + 100, cy + 50);
        touch(st, MotionEvent.ACTION_UP, cx + 100, cy + 50);
        a.findViewById(R.id.lay_effect).performClick();
        layout(a);
        shot(decor, "07_sticker_after_tabchange");
        System.out.println("SELECTED after tab " + st.isSelected());
        // effect
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        tap(a, R.id.lay_effect, R.id.res_recyclerview_Effect, 2, true);
        shot(decor, "08_effect_2");
        tap(a, R.id.lay_effect, R.id.res_recyclerview_Effect, 20, true);
        shot(decor, "08_effect_20");
        // frame
        tap(a, R.id.lay_frame, R.id.res_recyclerview_Frame, 3, true);
        shot(decor, "09_frame_3");
        tap(a, R.id.lay_frame, R.id.res_recyclerview_Frame, 0, true);
        shot(MirrorActivity.mainLayout, "09_frame_0");
        tap(a, R.id.lay_frame, R.id.res_recyclerview_Frame, 10, true);
        // text
        a.findViewById(R.id.lay_txt).performClick();
        Intent t = shadowOf(a).getNextStartedActivity();
        System.out.println("TEXT " + t.getComponent() + " val=" + t.getStringExtra("val"));
        // edit
        tap(a, R.id.lay_edit, R.id.res_recyclerview_Edit, 0, false);
        shot(decor, "10_edit_filter_list");
        tap(a, 0, R.id.res_recyclerview_Light, 2, true);
        shot(decor, "10_edit_filter_2");
        a.findViewById(R.id.img_okayEdit).performClick();
        tap(a, R.id.lay_edit, R.id.res_recyclerview_Edit, 1, false);
        tap(a, 0, R.id.res_recyclerview_Light, 1, true);
        shot(decor, "11_edit_overlay_1");
        a.findViewById(R.id.img_cancelEdit).performClick();
        layout(a);
        shot(decor, "11_edit_overlay_cancel");
        tap(a, R.id.lay_edit, R.id.res_recyclerview_Edit, 2, false);
        View seek = a.findViewById(R.id.seek_Brightness);
        shot(decor, "12_seek_brightness");
        touch(seek, MotionEvent.ACTION_DOWN, seek.getWidth() / 2f, seek.getHeight() / 2f);
        touch(seek, MotionEvent.ACTION_MOVE, seek.getWidth() * 0.7f, seek.getHeight() / 2f);
        touch(seek, MotionEvent.ACTION_UP, seek.getWidth() * 0.7f, seek.getHeight() / 2f);
        layout(a);
        shot(decor, "12_seek_brightness_moved");
        a.findViewById(R.id.img_okaySeek).performClick();
        // sticker controls before save: select again
        touch(st, MotionEvent.ACTION_DOWN, cx + 100, cy + 50);
        touch(st, MotionEvent.ACTION_UP, cx + 100, cy + 50);
        System.out.println("SELECTED before save " + st.isSelected());
        a.findViewById(R.id.img_save).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        System.out.println("SAVE " + share.getComponent() + " " + share.getStringExtra("uri"));
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("uri"));
        FileOutputStream o = new FileOutputStream("target-rev5/shots/13_saved.png");
        saved.compress(Bitmap.CompressFormat.PNG, 100, o);
        o.close();
        if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited())
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(a.getApplicationContext()));
        ShareImageActivity s = Robolectric.buildActivity(ShareImageActivity.class, share).setup().visible().get();
        idle();
        layout(s);
        idle();
        layout(s);
        shot(s.getWindow().getDecorView(), "14_share");
        for (int id : new int[]{R.id.btn_fb, R.id.btn_insta, R.id.btn_whatsapp, R.id.btn_twitter}) {
            s.findViewById(id).performClick();
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " started " + shadowOf(s).getNextStartedActivity());
        }
        s.findViewById(R.id.share_btn).performClick();
        Intent ch = shadowOf(s).getNextStartedActivity();
        System.out.println("SHARE " + ch + " " + ch.getParcelableExtra(Intent.EXTRA_INTENT));
        RecyclerView strip = s.findViewById(R.id.EditPhotorecycler_view);
        System.out.println("STRIP count " + strip.getAdapter().getItemCount() + " children " + strip.getChildCount());
        strip.getChildAt(0).performClick();
        Intent c = shadowOf(s).getNextStartedActivity();
        System.out.println("COLLAGE " + c + " " + c.getExtras());
        s.findViewById(R.id.btn_home).performClick();
        System.out.println("HOME " + shadowOf(s).getNextStartedActivity() + " finishing " + s.isFinishing());
        // delete
        a.findViewById(R.id.img_delete).performClick();
        System.out.println("DELETE finishing " + a.isFinishing());
    }
}
