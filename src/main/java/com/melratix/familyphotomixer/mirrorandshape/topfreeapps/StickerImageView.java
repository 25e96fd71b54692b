/*
 * Adapts StickerView to a two-step use. The constructor supplies the remove and scale control
 * bitmaps, decoded from resources every time a sticker is built, and fixed values for the other
 * arguments; the picture is set later.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.collageandscrapbook.sticker.StickerView;

/**
 * A sticker of the mirror and shape canvases: the collage's StickerView, made from a context and
 * given its picture afterwards, before it is added to its canvas. setSelected(false) hides its
 * controls.
 */
public class StickerImageView extends StickerView {

    /**
     * context must be an Activity because it is cast for the superclass; any other Context throws
     * ClassCastException.
     */
    public StickerImageView(Context context) {
        super((Activity) context, null, null,
                BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_remove_text),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_scale_text),
                0, null);
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Writes the superclass's bitmap field directly, then invalidates so the next draw shows
        // the new picture.
        this.bitmap = bitmap;
        invalidate();
    }
}
