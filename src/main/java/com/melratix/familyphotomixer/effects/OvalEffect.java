/*
 * Erases a canvas outside an oval: draw fills everything except the oval inscribed in the box (x,
 * y, w, h) with the xfermode it inherits, leaves the inside of the oval untouched and ignores
 * rotated.
 */
package com.melratix.familyphotomixer.effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Stand-in for the shapes of every PhotoEffect slot: one plain oval. It clears, with xfermode,
 * everything outside the oval that fills the box it is given.
 */
public class OvalEffect extends PhotoEffect
{
    @Override
    public void draw(Canvas canvas, float x, float y, float w, float h, boolean rotated)
    {
        Path path = new Path();
        path.addOval(new RectF(x, y, x + w, y + h), Path.Direction.CW);
        // INVERSE_WINDING makes the fill cover all of the canvas except the oval, so only the area
        // outside it is painted with the xfermode.
        path.setFillType(Path.FillType.INVERSE_WINDING);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(xfermode);
        canvas.drawPath(path, paint);
    }
}
