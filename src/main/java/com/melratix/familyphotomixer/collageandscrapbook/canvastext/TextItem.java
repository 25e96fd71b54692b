/*
 * Holds a text's words, its paint and the baseline point that CanvasTextView measures and draws.
 * The paint starts black at the given size with the default typeface, and setFont swaps only the
 * typeface.
 */
package com.melratix.familyphotomixer.collageandscrapbook.canvastext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The text shown on a CanvasTextView: the words, the paint that draws them (size, colour,
 * typeface, alignment) and the baseline point they are drawn at.
 */
public class TextItem
{
    /**
     * Starts empty, so a new view measures zero width until text is set.
     */
    public String text = "";
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * x is the anchor that the paint's alignment refers to, and y is the baseline.
     */
    public float x;
    public float y;
    String fontName;

    public TextItem(float textSize)
    {
        paint.setTextSize(textSize);
        paint.setColor(Color.BLACK);
    }

    /** The asset name of the font, or null while the default typeface is used. */
    public String getFontName()
    {
        return fontName;
    }

    /** Draws the text in the asset font of that name (the default typeface when it is missing). */
    public void setFont(String fontName, Context context)
    {
        this.fontName = fontName;
        // The name is kept even when the font failed to load and the paint fell back to the
        // default typeface.
        paint.setTypeface(FontLoader.loadTypeface(context, fontName));
    }
}
