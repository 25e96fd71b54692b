/*
 * Feeds a grid of plain colour swatches, one per entry of Palette.COLORS in that order. getItem
 * returns the colour value itself, boxed, and getItemId returns the position.
 */
package com.melratix.familyphotomixer.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.melratix.familyphotomixer.mirrorandshape.colorpicker.Palette;

/** A grid of the palette's colours; each item is its colour as an Integer. */
public class ColorAdapter extends BaseAdapter
{
    final Activity activity;

    public ColorAdapter(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        return Palette.COLORS.length;
    }

    @Override
    public Object getItem(int position)
    {
        return Palette.COLORS[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled swatch keeps its size and only takes the new colour.
        View swatch = convertView;
        if (swatch == null)
        {
            swatch = new View(activity);
            // The height is 32 dp in pixels, so on a density of 2 the swatch is 64 pixels tall,
            // and it fills the column's width.
            int size = (int) (32 * activity.getResources().getDisplayMetrics().density);
            swatch.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        }
        swatch.setBackgroundColor(Palette.COLORS[position]);
        return swatch;
    }
}
