/*
 * Exercises ImagePickerActivity against the Robolectric media store: open inserts one album of
 * four 8x8 PNGs and starts the picker with a max count, and frame_container then holds a
 * RecyclerView that lists albums and, after one is tapped, its photos. The tests check the
 * selection rules: no more than max, no repeats, at least one before done, removal from the
 * selected strip, and back or the toolbar icon closing an open album before leaving the screen.
 * The choice comes back in the static ImagePickerActivity.selectedUris, read after done.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratix.familyphotomixer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImagePickerActivityTest {

    private ImagePickerActivity picker;

    /** Puts one album of four pictures in the photo store and opens the picker with max. */
    private void open(int max) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 0; i < 4; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "p" + i + ".png");
            // All four share one RELATIVE_PATH, so they form the single album the list shows.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Camera");
            // Queries DATA to learn the file path the store assigned to the new row, then writes a
            // real PNG there so the picker can decode it.
            Cursor row = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            row.moveToFirst();
            File file = new File(row.getString(0));
            row.close();
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class).putExtra("max", max);
        picker = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().visible().get();
    }

    private RecyclerView grid() {
        // Looked up afresh on each call, since the same container shows albums and then photos.
        return (RecyclerView) ((ViewGroup) picker.findViewById(R.id.frame_container)).getChildAt(0);
    }

    private View item(RecyclerView list, int position) {
        // Idles first so pending layout has run; findViewHolderForAdapterPosition gives null for
        // positions not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(RecyclerView list, int position, int viewId) {
        (viewId == 0 ? item(list, position) : item(list, position).findViewById(viewId)).performClick();
    }

    private String count() {
        return ((TextView) picker.findViewById(R.id.txt_count)).getText().toString();
    }

    @Test
    public void picksUpToMaxRemovesAndReturnsTheChoice() throws Exception {
        open(1);
        // The counter reads selected over max, here 0 of 1.
        assertEquals("0/1", count());
        assertEquals(1, grid().getAdapter().getItemCount());
        // The first tap opens the album, after which the grid holds its four photos.
        tap(grid(), 0, 0); // opens the album
        assertEquals(4, grid().getAdapter().getItemCount());
        tap(grid(), 0, 0);
        RecyclerView strip = picker.findViewById(R.id.rc_selected_photos);
        assertEquals(1, strip.getAdapter().getItemCount());
        assertEquals("1/1", count());
        assertEquals(View.GONE, picker.findViewById(R.id.selected_photos_empty).getVisibility());
        // A second pick past max is refused with a toast and leaves the single selection.
        tap(grid(), 1, 0);
        assertEquals("You can select at most 1 photos", ShadowToast.getTextOfLatestToast());
        Uri first = ImagePickerActivity.selectedUris.get(0);
        assertEquals(1, ImagePickerActivity.selectedUris.size());
        // The selected URI names a file that exists on disk.
        assertTrue(new File(first.getPath()).exists());
        // The close icon in the strip removes the pick, and the counter and empty hint reset.
        tap(strip, 0, R.id.iv_close);
        assertEquals("0/1", count());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.selected_photos_empty).getVisibility());
        // A different photo is picked before done, so the returned URI differs from the one
        // removed.
        tap(grid(), 1, 0);
        picker.findViewById(R.id.layout_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        assertEquals(1, ImagePickerActivity.selectedUris.size());
        assertNotEquals(first, ImagePickerActivity.selectedUris.get(0));
    }

    @Test
    public void refusesRepeatsAndEmptyDoneAndClosesTheAlbumBeforeLeaving() throws Exception {
        open(3);
        // Done with nothing selected toasts and stays open.
        picker.findViewById(R.id.layout_done).performClick();
        assertEquals("Select at least 1 photo", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        // The first tap opens the album, the second picks photo 0, and the third repeats it and is
        // refused.
        tap(grid(), 0, 0);
        tap(grid(), 0, 0);
        tap(grid(), 0, 0);
        assertEquals("This photo is already selected", ShadowToast.getTextOfLatestToast());
        tap(grid(), 2, 0);
        tap(grid(), 3, 0);
        assertEquals("3/3", count());
        // The mark shows on picked position 2 and not on unpicked position 1.
        assertEquals(View.VISIBLE, item(grid(), 2).findViewById(R.id.picker_mark).getVisibility());
        assertEquals(View.GONE, item(grid(), 1).findViewById(R.id.picker_mark).getVisibility());
        // Back with an album open returns to the album list and does not finish.
        picker.onBackPressed();
        assertEquals(1, grid().getAdapter().getItemCount());
        tap(grid(), 0, 0);
        // The toolbar icon behaves like back: the first press closes the open album, the second
        // finishes.
        picker.findViewById(R.id.icon_toolbar).performClick();
        assertEquals(1, grid().getAdapter().getItemCount());
        assertFalse(picker.isFinishing());
        picker.findViewById(R.id.icon_toolbar).performClick();
        assertTrue(picker.isFinishing());
    }
}
