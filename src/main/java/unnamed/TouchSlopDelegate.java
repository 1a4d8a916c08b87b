/*
 * Extends a child view's touch area. A press must start inside hitRect; later move and up events
 * keep reaching delegateView while pressed is set, and they are rewritten into the view's
 * coordinates before dispatch.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

/** Forwards touch events that start inside a hit rect to a delegate view, allowing a touch-slop margin around it.
 *
 */
public final class TouchSlopDelegate extends TouchDelegate {

    public final Rect hitRect;

    public final Rect slopRect;

    public final Rect clipRect;

    public final int touchSlop;

    public final View delegateView;

    public boolean pressed;

    /**
     * Copies the rects, so later changes to the caller's objects have no effect. slopRect grows
     * hitRect by the scaled slop on each side; for example, (10,10,50,50) with slop 8 becomes
     * (2,2,58,58).
     */
    public TouchSlopDelegate(Rect rect, Rect clipRect, View delegateView) {
        super(rect, delegateView);
        touchSlop = ViewConfiguration.get(delegateView.getContext()).getScaledTouchSlop();
        hitRect = new Rect();
        slopRect = new Rect();
        this.clipRect = new Rect();
        hitRect.set(rect);
        slopRect.set(rect);
        slopRect.inset(-touchSlop, -touchSlop);
        this.clipRect.set(clipRect);
        this.delegateView = delegateView;
    }

    @Override // android.view.TouchDelegate
    public final boolean onTouchEvent(MotionEvent event) {
        boolean sendToDelegate;
        boolean hit;
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The action codes follow MotionEvent: 0 down, 1 up, 2 move, 3 cancel. Other actions are
        // never forwarded.
        switch (event.getAction()) {
            case 0:
                sendToDelegate = this.hitRect.contains(x, y);
                if (sendToDelegate) {
                    this.pressed = true;
                    hit = true;
                    break;
                } else {
                    hit = true;
                    sendToDelegate = false;
                    break;
                }
            case 1:
            case 2:
                // Up and move are forwarded only after a down inside hitRect, and hit becomes
                // false once the finger leaves slopRect.
                sendToDelegate = this.pressed;
                boolean inSlop = true;
                if (sendToDelegate) {
                    if (!this.slopRect.contains(x, y)) {
                        inSlop = false;
                    }
                }
                hit = inSlop;
                break;
            case 3:
                // A cancel is forwarded only if a press was active, and it clears that press.
                sendToDelegate = this.pressed;
                this.pressed = false;
                hit = true;
                break;
            default:
                sendToDelegate = false;
                hit = true;
                break;
        }
        if (sendToDelegate) {
            Rect rect = this.clipRect;
            View view = this.delegateView;
            if (hit && !rect.contains(x, y)) {
                // Inside the hit area but outside the view's bounds: aim at the view's center
                event.setLocation(view.getWidth() / 2, view.getHeight() / 2);
            } else {
                // The point is shifted by clipRect's origin, so outside slopRect the view gets the
                // finger's real offset.
                event.setLocation(x - rect.left, y - rect.top);
            }
            return view.dispatchTouchEvent(event);
        }
        return false;
    }
}
