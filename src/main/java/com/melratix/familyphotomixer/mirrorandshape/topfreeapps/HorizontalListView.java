/*
 * A single-row AdapterView that creates one child per adapter item, lays the children end to end
 * and scrolls them by a pixel offset. onLayout builds the children when their count differs from
 * the adapter's and then measures them. scrollRow clamps the offset and positions every child. The
 * GestureDetector feeds drag distances to scrollRow and maps a tap to the child under it. Views
 * are not recycled, so every item exists at once.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * AdapterView that lays its items out left to right in one row, scrolls them sideways by drag and
 * reports a tap on an item to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * How far the row is scrolled, in pixels from its start.
     */
    private int offset = 0;
    /**
     * Receives every touch through onTouchEvent and turns it into scrolls and taps.
     */
    private final GestureDetector gestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown makes onTouchEvent claim the down event. Without it
                // the view would not receive the rest of the gesture, and neither scrolls nor taps
                // would arrive.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which raises offset and
                // reveals items further right. Rounding drops sub-pixel movement on every event.
                scrollRow(Math.round(distanceX));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // The tap's x and the children's left and right edges are all in this view's
                    // coordinates after scrollRow, so a child is hit only where it is drawn. Index
                    // i equals the adapter position because children are added in adapter order.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                // A tap past the last item reports no click.
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // A new adapter starts scrolled to its beginning, and its views are rebuilt on the next
        // layout pass.
        this.offset = 0;
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // Selection is not tracked, so getSelectedView returns null and setSelection does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.adapter == null) {
            return;
        }
        int height = bottom - top;
        // Children are rebuilt only when the count changes. An adapter whose items change while
        // the count stays the same keeps its old views.
        if (getChildCount() != this.adapter.getCount()) {
            removeAllViewsInLayout();
            for (int i = 0; i < this.adapter.getCount(); i++) {
                // convertView is always null, so every item gets a fresh view.
                View child = this.adapter.getView(i, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // An item without layout params wraps its width and fills the row's height.
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A positive width is measured exactly, and WRAP_CONTENT or MATCH_PARENT let the child
            // choose its width without a bound. A positive height is capped at the row: 200 in a
            // 150 px row measures 150. Otherwise the child fills the row's height.
            int widthSpec = params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = params.height > 0
                    ? MeasureSpec.makeMeasureSpec(Math.min(params.height, height), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            child.measure(widthSpec, heightSpec);
        }
        // Re-clamps the current offset against the new sizes and positions the children, so a
        // layout never leaves the row scrolled past its end.
        scrollRow(0);
    }

    /**
     * Moves the row by dx pixels, kept between its start and the point where its end meets the
     * right edge, and places the items there.
     */
    private void scrollRow(int dx) {
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            total += getChildAt(i).getMeasuredWidth();
        }
        // With items totalling 1000 px in a 400 px view, offset stays within 0..600. When the
        // items are narrower than the view, the upper bound is negative and max keeps offset at 0.
        this.offset = Math.max(0, Math.min(this.offset + dx, total - getWidth()));
        int x = -this.offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is centred vertically in the row.
            int top = (getHeight() - child.getMeasuredHeight()) / 2;
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes through the detector, and its result tells the framework whether the
        // event was used.
        return this.gestureDetector.onTouchEvent(event);
    }
}
