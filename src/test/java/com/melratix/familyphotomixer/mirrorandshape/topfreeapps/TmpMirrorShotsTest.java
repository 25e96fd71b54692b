package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.example.photoeditor.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TmpMirrorShotsTest {
    static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); }
    static void shot(Activity a, String name) throws Exception {
        idle();
        View d = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        b.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("/tmp/m/" + name + ".png"));
    }
    static void tap(Activity a, int tab, int list, int position, boolean onThumb) {
        a.findViewById(tab).performClick();
        RecyclerView rv = a.findViewById(list);
        rv.scrollToPosition(position);
        idle();
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        (onThumb ? item.findViewById(R.id.thumb) : item).performClick();
        idle();
    }
    @Test
    public void shots() throws Exception {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(180, 40, 40));
        for (int x = 50; x < 100; x++) for (int y = 0; y < 100; y++) b.setPixel(x, y, Color.rgb(40, 40, 180));
        for (int x = 0; x < 100; x++) for (int y = 0; y < 20; y++) b.setPixel(x, y, Color.rgb(40, 180, 40));
        MainActivity.selectedBitmap = b;
        MirrorActivity a = Robolectric.buildActivity(MirrorActivity.class).setup().visible().get();
        shot(a, "start");
        Bitmap sheet = Bitmap.createBitmap(5 * 190, 3 * 190, Bitmap.Config.ARGB_8888);
        sheet.eraseColor(Color.BLACK);
        Canvas sc = new Canvas(sheet);
        for (int i = 0; i < 14; i++) { tap(a, R.id.lay_mirror, R.id.res_recyclerview_Mirror, i, false); idle();
            sc.save(); sc.translate(i % 5 * 190, i / 5 * 190); sc.scale(0.25f, 0.25f); MirrorActivity.mainLayout.draw(sc); sc.restore(); }
        sheet.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("/tmp/m/sheet.png"));
        tap(a, R.id.lay_shape, R.id.res_recyclerview_Shape, 2, false); shot(a, "shape3");
        tap(a, R.id.lay_sticker, R.id.res_recyclerview_sticker, 0, false);
        View st = MirrorActivity.touchLayout.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        st.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, st.getWidth()/2f, st.getHeight()/2f, 0));
        st.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, st.getWidth()/2f+100, st.getHeight()/2f+50, 0));
        st.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, st.getWidth()/2f+100, st.getHeight()/2f+50, 0));
        shot(a, "sticker");
        tap(a, R.id.lay_frame, R.id.res_recyclerview_Frame, 3, true); shot(a, "frame");
        tap(a, R.id.lay_mirror, R.id.res_recyclerview_Mirror, 0, false);
        tap(a, R.id.lay_ratio, R.id.res_recyclerview_Ratio, 3, false); shot(a, "ratio2");
        tap(a, R.id.lay_edit, R.id.res_recyclerview_Edit, 2, false); shot(a, "edit");
        tap(a, R.id.lay_edit, R.id.res_recyclerview_Edit, 0, false); shot(a, "vault");
        a.findViewById(R.id.img_save).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        ShareImageActivity s = Robolectric.buildActivity(ShareImageActivity.class, share).setup().visible().get();
        shot(s, "share");
    }
}
