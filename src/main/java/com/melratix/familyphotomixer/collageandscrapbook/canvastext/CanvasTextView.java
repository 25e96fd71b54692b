/*
 * Puts a TextItem on the canvas as a selectable view. SelectableView owns the matrix, frame,
 * controls and touch handling; this class only supplies the text's unmapped rectangle and draws
 * the text through that matrix. When a touch sequence that the base class accepted ends, the
 * listener is told that the item changed.
 */
package com.melratix.familyphotomixer.collageandscrapbook.canvastext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Draws a TextItem's text at its point with its paint; the text can be selected, dragged, scaled
 * and rotated like a sticker.
 */
public class CanvasTextView extends SelectableView
{
    /** Told when a text or a sticker is selected and when a text was moved or scaled. */
    public interface TextAndStickerSelectedListener
    {
        void onStickerSelected(SelectableView view);

        void onItemChanged(TextItem item);
    }

    TextItem textItem;
    /**
     * Reused by every getContentRect call so that measuring does not allocate; callers must not
     * keep the returned rectangle.
     */
    final RectF textRect = new RectF();

    /**
     * @param matrix     the starting placement, or null for the item's own point
     * @param listener   told of selection and changes, or null
     * @param framePaint the paint of the selection frame, or null for the default one
     */
    public CanvasTextView(Context context, TextItem textItem, Bitmap removeBitmap, Bitmap scaleBitmap,
                          Matrix matrix, TextAndStickerSelectedListener listener, Paint framePaint)
    {
        super(context, removeBitmap, scaleBitmap, matrix);
        this.textItem = textItem;
        this.listener = listener;
        if (framePaint != null)
        {
            // A paint given here replaces the base class's white 2 dp stroke completely, with its
            // own style and width.
            this.framePaint = framePaint;
        }
    }

    public void setTextSelected(boolean selected)
    {
        setSelected(selected);
    }

    /**
     * Measures the text with its own paint, so the frame follows its size, typeface and alignment;
     * x is the anchor that the alignment refers to.
     */
    @Override
    protected RectF getContentRect()
    {
        Paint paint = textItem.paint;
        float width = paint.measureText(textItem.text);
        float left = textItem.x;
        // With centre alignment x is the middle, so text 100 wide at x 50 spans 0 to 100; with
        // right alignment the same text spans -50 to 50.
        if (paint.getTextAlign() == Paint.Align.CENTER)
        {
            left -= width / 2;
        }
        else if (paint.getTextAlign() == Paint.Align.RIGHT)
        {
            left -= width;
        }
        // ascent is negative and descent positive, so the box runs from above the baseline at y to
        // below it.
        textRect.set(left, textItem.y + paint.ascent(), left + width, textItem.y + paint.descent());
        return textRect;
    }

    @Override
    protected void drawContent(Canvas canvas)
    {
        canvas.drawText(textItem.text, textItem.x, textItem.y, textItem.paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean handled = super.onTouchEvent(event);
        // Only a touch that the base class handled and that ends with the finger lifting reports a
        // change; a plain tap on the text reports one too.
        if (handled && event.getActionMasked() == MotionEvent.ACTION_UP && listener != null)
        {
            listener.onItemChanged(textItem);
        }
        return handled;
    }
}
