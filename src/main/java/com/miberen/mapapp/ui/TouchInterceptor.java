/*
 * A ListView that watches every touch to report a drag reorder. It remembers the row under
 * ACTION_DOWN and, on ACTION_UP over a different row, passes both positions to dropListener. Every
 * event is still passed on to the ListView's own handling, so scrolling and clicks keep working.
 */
package com.miberen.mapapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list whose items are moved by dragging: the item under the finger when it goes down is
 * dropped at the item where it is lifted.
 */
public class TouchInterceptor extends ListView {
    private DropListener dropListener;
    private RemoveListener removeListener;
    private int dragFrom = INVALID_POSITION;

    public TouchInterceptor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener l) {
        dropListener = l;
    }

    public void setRemoveListener(RemoveListener l) {
        removeListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The position is computed for every event; over empty space it is INVALID_POSITION.
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragFrom = position;
                break;
            case MotionEvent.ACTION_UP:
                int from = dragFrom;
                // The start is cleared before the callback, so an ACTION_UP without a new
                // ACTION_DOWN cannot reuse the old start.
                dragFrom = INVALID_POSITION;
                // For example, down on row 2 and up on row 5 calls drop(2, 5). Lifting on row 2
                // itself, or outside any row, reports nothing.
                if (from != INVALID_POSITION && position != INVALID_POSITION && position != from && dropListener != null) {
                    dropListener.drop(from, position);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
