/*
 * Robolectric test of the shape editor's full path for one photo: add a frame, add a sticker, open
 * the text screen, apply a filter on the filter screen, then save to the share screen. The filter
 * screen is built from the intent the shape screen started, and it hands its result back through
 * the static ShapeActivity.originalBitmap. Greyness is checked as red matching blue within 2.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.melratix.familyphotomixer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShapeActivityTest {

    /** A photo of a red left half and a blue right half. */
    static Bitmap twoHalves() {
        // A 40 by 20 photo. The first 20 columns are repainted red over the blue fill, so x 5 is
        // red and x 30 is blue.
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(60, 60, 200));
        for (int x = 0; x < 20; x++)
            for (int y = 0; y < 20; y++) photo.setPixel(x, y, Color.rgb(200, 60, 60));
        return photo;
    }

    /** Taps item pos of a thumbnail list as a user would. */
    static void tap(Activity activity, int listId, int pos) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter items are expected to be ThumbHolder instances. The item is scrolled into view
        // and the looper idled first, so the holder is bound.
        ThumbHolder holder = (ThumbHolder) list.findViewHolderForAdapterPosition(pos);
        (holder.thumb.hasOnClickListeners() ? holder.thumb : holder.itemView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photoTakesFrameStickerAndFilterAndIsShared() throws Exception {
        ShapeActivity.originalBitmap = twoHalves();
        ShapeActivity shape = Robolectric.buildActivity(ShapeActivity.class).setup().get();
        shape.findViewById(R.id.btn_frame).performClick();
        // Frame position 2 must show the border1 drawable.
        tap(shape, R.id.res_recyclerview_Frame, 2);
        assertEquals(R.drawable.border1, shadowOf(ShapeActivity.frameView.getDrawable()).getCreatedFromResId());
        shape.findViewById(R.id.btn_sticker).performClick();
        tap(shape, R.id.res_recyclerview_sticker, 0);
        // The sticker is expected as the frame's third child, index 2, after the views already
        // there.
        assertTrue(ShapeActivity.mainFrame.getChildAt(2) instanceof StickerImageView);

        shape.findViewById(R.id.btn_text).performClick();
        // The text screen is started with val "2", which sets it apart from the launch the mirror
        // screen makes.
        assertEquals("2", shadowOf(shape).getNextStartedActivity().getStringExtra("val"));

        // The filter screen: a grey filter from the vault, okay, then the final button.
        shape.findViewById(R.id.btn_filter).performClick();
        Intent intent = shadowOf(shape).getNextStartedActivity();
        ImageFilterActivity filter = Robolectric.buildActivity(ImageFilterActivity.class, intent).setup().get();
        // Edit item 1 opens the Light list, and its position 0 is the grey filter.
        tap(filter, R.id.res_recyclerview_Edit, 1);
        tap(filter, R.id.res_recyclerview_Light, 0);
        filter.findViewById(R.id.img_okayEffect).performClick();
        filter.findViewById(R.id.btn_final_).performClick();
        assertTrue(filter.isFinishing());
        // After the final button, the filtered bitmap replaces originalBitmap and is the exact
        // object shown in topView.
        Bitmap grey = ShapeActivity.originalBitmap;
        assertSame(grey, ((BitmapDrawable) ShapeActivity.topView.getDrawable()).getBitmap());
        int left = grey.getPixel(5, 10);
        // Pixel (5, 10) was pure red, so red and blue within 2 of each other show the grey filter
        // was applied.
        assertEquals(Color.red(left), Color.blue(left), 2);

        shape.findViewById(R.id.btn_save).performClick();
        Intent share = shadowOf(shape).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        byte[] png = Files.readAllBytes(new File(share.getStringExtra("uri")).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The saved PNG has the frame's width. Its point at a quarter of the width on the middle
        // row falls on the grey photo.
        assertEquals(ShapeActivity.mainFrame.getWidth(), saved.getWidth());
        int savedLeft = saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2);
        assertEquals(Color.red(savedLeft), Color.blue(savedLeft), 2);
    }
}
