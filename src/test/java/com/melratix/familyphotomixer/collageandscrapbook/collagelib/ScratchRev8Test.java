package com.melratix.familyphotomixer.collageandscrapbook.collagelib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.example.photoeditor.viewImg.ShareActivity;
import com.melratix.familyphotomixer.mirrorandshape.topfreeapps.ImagePickerActivity;
import com.melratix.familyphotomixer.pixr.GridActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScratchRev8Test {
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static void shot(Activity a, String name) throws Exception {
        idle();
        View decor = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        File f = new File("target-rev8/shots/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }

    static ActivityController<ShapeCollageActivity> start(int item, boolean shape, int... colors) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShapeCollageActivity.class)
                .putExtra("grid_item_no", item).putExtra("for_shape_name", shape);
        ActivityController<ShapeCollageActivity> c = Robolectric.buildActivity(ShapeCollageActivity.class, intent).setup().visible();
        Intent picker = shadowOf(c.get()).getNextStartedActivity();
        System.out.println("max=" + picker.getIntExtra("max", 0));
        ImagePickerActivity.selectedUris = new ArrayList<Uri>();
        for (int i = 0; i < colors.length; i++) {
            Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colors[i]);
            new Canvas(photo).drawCircle(150, 100, 50, new android.graphics.Paint());
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) { photo.compress(Bitmap.CompressFormat.PNG, 100, out); }
            ImagePickerActivity.selectedUris.add(Uri.fromFile(file));
        }
        shadowOf(c.get()).receiveResult(picker, Activity.RESULT_OK, null);
        idle();
        return c;
    }

    @Test
    public void again() throws Exception {
        ShapeCollageActivity a = start(5, false, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN).get();
        shot(a, "split");
        for (int k = 0; k < 2; k++) {
            a.findViewById(R.id.collage_filter).performClick();
            a.findViewById(R.id.button_effect_overlay).performClick();
            ((android.view.ViewGroup) a.findViewById(R.id.effect_list)).getChildAt(2).performClick();
            a.findViewById(R.id.button_lib_ok).performClick();
            shot(a, "again" + k);
            a.findViewById(R.id.button_apply_filter).performClick();
            shot(a, "againapplied" + k);
        }
        Bitmap before = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) a.findViewById(R.id.collage_image)).getDrawable()).getBitmap();
        a.findViewById(R.id.collage_filter).performClick();
        a.findViewById(R.id.button_filter_reset).performClick();
        a.findViewById(R.id.button_auto_set_parameters).performClick();
        shot(a, "auto");
        com.melratix.familyphotomixer.collageandscrapbook.lyrebirdlibrary.FilterFragment ff = (com.melratix.familyphotomixer.collageandscrapbook.lyrebirdlibrary.FilterFragment) a.getSupportFragmentManager().findFragmentByTag("collageFilterFragment");
        android.widget.ImageView iv = ff.getView().findViewById(R.id.imageView1);
        Bitmap pb = ((android.graphics.drawable.BitmapDrawable) iv.getDrawable()).getBitmap();
        System.out.println("auto preview " + pb.getWidth() + " px " + Integer.toHexString(pb.getPixel(10, 10)) + " before " + Integer.toHexString(before.getPixel(25, 25)));
        a.findViewById(R.id.button_cancel_filter).performClick();
        Bitmap after = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) a.findViewById(R.id.collage_image)).getDrawable()).getBitmap();
        System.out.println("cancel leaves: " + (before == after));
        shot(a, "aftercancel");
    }

    @Test
    public void shots() throws Exception {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        for (int s = 1; s <= 2; s++) {
            GridActivity g = Robolectric.buildActivity(GridActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), GridActivity.class).putExtra("choose_frame_shape", s)).setup().visible().get();
            for (int i = 0; i < 40; i++) { Thread.sleep(50); idle(); }
            shot(g, "grid" + s);
        }
        ShapeCollageActivity a = start(4, false, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW).get();
        shot(a, "collage");
        a.findViewById(R.id.collage_sticker).performClick();
        shot(a, "stickerpanel");
        GridView st = a.findViewById(R.id.sticker_grid);
        st.performItemClick(st.getChildAt(0), 0, 0);
        st.performItemClick(st.getChildAt(2), 2, 2);
        shot(a, "stickerselected");
        a.findViewById(R.id.sticker_add).performClick();
        shot(a, "stickeradded");
        a.findViewById(R.id.collage_filter).performClick();
        shot(a, "filter");
        a.findViewById(R.id.button_effect_adjust).performClick();
        SeekBar br = a.findViewById(R.id.seekbar_brightness);
        shadowOf(br).getOnSeekBarChangeListener().onProgressChanged(br, 40, true);
        shot(a, "filteradjust");
        a.findViewById(R.id.button_lib_ok).performClick();
        a.findViewById(R.id.button_effect_border).performClick();
        shot(a, "filterborderlist");
        ((android.view.ViewGroup) a.findViewById(R.id.effect_list)).getChildAt(2).performClick();
        a.findViewById(R.id.button_lib_ok).performClick();
        shot(a, "filterborder");
        a.findViewById(R.id.button_apply_filter).performClick();
        shot(a, "applied");
        a.findViewById(R.id.collage_save).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        ShareActivity sh = Robolectric.buildActivity(ShareActivity.class, share).setup().visible().get();
        shot(sh, "share");
        ShapeCollageActivity b = start(7, true, Color.RED).get();
        shot(b, "shape");
        b.onBackPressed();
        System.out.println("shape finishing " + b.isFinishing());
    }
}
