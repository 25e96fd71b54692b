/*
 * Adapts the font list to image rows. Each row shows a bitmap of the font's file name drawn in
 * that font. The bitmap is made on first display and cached per position in bitmaps, so scrolling
 * back reuses it. Typefaces come from FontLoader.
 */
package com.melratix.familyphotomixer.collageandscrapbook.canvastext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.melratix.familyphotomixer.R;

/** Shows each font as a picture of its name written in it; the pictures are made once. */
public class FontGridAdapter extends ArrayAdapter<String>
{
    /**
     * One slot per font, in list order; a slot stays null until its row is first shown.
     */
    public Bitmap[] bitmaps;
    final int rowLayout;

    public FontGridAdapter(Context context, int rowLayout, String[] fonts)
    {
        super(context, rowLayout, fonts);
        this.rowLayout = rowLayout;
        bitmaps = new Bitmap[fonts.length];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The row layout's root must be an ImageView, because both recycled and inflated rows are
        // cast to it.
        ImageView row = (ImageView) convertView;
        if (row == null)
        {
            row = (ImageView) LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        }
        if (bitmaps[position] == null)
        {
            bitmaps[position] = makePreview(getItem(position));
        }
        row.setImageBitmap(bitmaps[position]);
        return row;
    }

    Bitmap makePreview(String font)
    {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The preview text is 45% of the myFontSize dimension.
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.myFontSize) * 0.45f);
        paint.setColor(Color.BLACK);
        // When FontLoader returns null, setTypeface falls back to the default typeface.
        paint.setTypeface(FontLoader.loadTypeface(getContext(), font));
        // Takes the file name without its folder or extension, so fonts/DejaVuSans-Bold.ttf gives
        // DejaVuSans-Bold and a name without a folder starts at index 0.
        String name = font.substring(font.lastIndexOf('/') + 1, font.lastIndexOf('.'));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the measured text and height is the font's ascent-to-descent span, each plus
        // one pixel so that rounding down never cuts the last column or row.
        Bitmap bitmap = Bitmap.createBitmap((int) paint.measureText(name) + 1,
                (int) (metrics.descent - metrics.ascent) + 1, Bitmap.Config.ARGB_8888);
        // Drawing the baseline at -ascent puts the top of the tallest glyphs at the bitmap's top
        // edge.
        new Canvas(bitmap).drawText(name, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
