/*
 * Builds every child once, on the first layout after an adapter is set, and never recycles them.
 * The children sit in a row, each at its own measured width. Scrolling only moves the view's
 * scroll offset. A gesture counts as a drag once the finger passes the touch slop; otherwise the
 * lift is a tap, mapped to a child by adding the scroll offset.
 */
package com.Bramerel.Suit.Photo.Editor.arryitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Horizontal list: the adapter's rows laid left to right at the strip's height, scrolled by
 * dragging. A tap calls performItemClick for the row under the finger.
 */
public class Main_acts_fontviewhoris extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private final int touchSlop;
    private float downX, lastX;
    private boolean dragging;

    public Main_acts_fontviewhoris(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Dropping the old children is what makes the next onLayout build rows for the new
        // adapter.
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are laid out only once per adapter, so later layout passes leave the row
        // unchanged.
        if (adapter == null || getChildCount() > 0) return;
        int height = bottom - top, x = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            addViewInLayout(child, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            // An unspecified width lets each row take its natural width, while the height is
            // forced to the strip's height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The |= keeps dragging true for the rest of the gesture, so a lift after a drag
                // is not taken as a tap.
                dragging |= Math.abs(x - downX) > touchSlop;
                if (dragging && getChildCount() > 0) {
                    // The furthest scroll is where the last child's right edge meets the view's
                    // right edge: right 900 in a 400-wide view gives 500. Content narrower than
                    // the view gives 0.
                    int end = Math.max(0, getChildAt(getChildCount() - 1).getRight() - getWidth());
                    // Moving the finger left (x falling) raises the scroll, and the result is
                    // clamped to 0..end.
                    scrollTo(Math.max(0, Math.min(end, getScrollX() + (int) (lastX - x))), 0);
                    lastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
                for (int i = 0; i < getChildCount() && !dragging; i++) {
                    View child = getChildAt(i);
                    // Adding the scroll offset turns the view x into the children's layout
                    // coordinates.
                    if (x + getScrollX() >= child.getLeft() && x + getScrollX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                break;
        }
        // Claims every event, so the view keeps receiving the gesture after ACTION_DOWN.
        return true;
    }
}
