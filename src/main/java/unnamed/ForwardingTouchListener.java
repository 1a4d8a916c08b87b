/*
 * Watches touches on a host view and, once a press is dragged outside the view bounds plus touch
 * slop, hands the gesture to a popup list that a subclass supplies. A down event posts two
 * PressRunnable callbacks, one at tapTimeout and one at a delay between the tap and long-press
 * timeouts. Up, cancel, a drag-out or detaching removes them again. While forwarding, each event
 * is moved from host-view to list coordinates through their screen positions and passed to the
 * list with the remembered pointer id. Forwarding ends when the list stops taking events, unless
 * dismissPopup returns false.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    public final float touchSlop;
    public final int tapTimeout;
    public final int longPressTimeout;
    public final View hostView;
    /**
     * Scratch array for getLocationOnScreen, reused for every forwarded event; it holds the host's
     * position and then the list's position.
     */
    public final int[] locationBuffer = new int[2];
    public PressRunnable pendingPress;
    public PressRunnable pendingLongPress;
    public boolean forwarding;
    /**
     * Pointer id taken on down; moves look it up, forwarded events carry it, and detaching resets
     * it to -1.
     */
    public int activePointerId;

    public ForwardingTouchListener(View view) {
        this.hostView = view;
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.tapTimeout = ViewConfiguration.getTapTimeout();
        // The long-press delay is the average of the system long-press and tap timeouts; e.g. 500
        // ms and 100 ms give 300 ms.
        this.longPressTimeout = (ViewConfiguration.getLongPressTimeout() + this.tapTimeout) / 2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The old state is also returned at the end, so the event that ends forwarding is still
        // reported as consumed.
        boolean wasForwarding = this.forwarding;
        View hostView = this.hostView;
        boolean forwarding;
        if (wasForwarding) {
            boolean forwarded = false;
            ListPopup listPopup = this.getPopup();
            if (listPopup != null && listPopup.isShowing()) {
                DropDownList listView = (DropDownList) listPopup.getListView();
                if (listView != null && listView.isShown()) {
                    // translate the event into the coordinates of the popup list
                    MotionEvent forwardedEvent = MotionEvent.obtainNoHistory(motionEvent);
                    int[] locationBuffer = this.locationBuffer;
                    hostView.getLocationOnScreen(locationBuffer);
                    // Adding the host's screen position and then subtracting the list's converts
                    // host-local coordinates to list-local ones; e.g. host at (100,400), list at
                    // (80,500) and touch (10,20) give (30,-80).
                    forwardedEvent.offsetLocation(locationBuffer[0], locationBuffer[1]);
                    listView.getLocationOnScreen(locationBuffer);
                    forwardedEvent.offsetLocation(-locationBuffer[0], -locationBuffer[1]);
                    boolean handled = listView.onForwardedEvent(forwardedEvent, this.activePointerId);
                    forwardedEvent.recycle();
                    int actionMasked = motionEvent.getActionMasked();
                    // Up (1) and cancel (3) end the gesture, so forwarding stops after them even
                    // when the list handled them.
                    forwarded = handled && actionMasked != 1 && actionMasked != 3;
                }
            }
            // The default dismissPopup dismisses a showing popup and returns true, so forwarding
            // then simply follows forwarded; a subclass returning false keeps forwarding active.
            forwarding = forwarded || !this.dismissPopup();
        } else {
            forwarding = false;
            if (hostView.isEnabled()) {
                switch (motionEvent.getActionMasked()) {
                    // Down: the pointer id is remembered and both runnables are posted; each
                    // runnable is created on first use and reused for later gestures.
                    case 0: {
                        this.activePointerId = motionEvent.getPointerId(0);
                        PressRunnable pendingPress = this.pendingPress;
                        if (pendingPress == null) {
                            pendingPress = new PressRunnable(this, (byte) 0);
                            this.pendingPress = pendingPress;
                        }
                        hostView.postDelayed(pendingPress, this.tapTimeout);
                        PressRunnable pendingLongPress = this.pendingLongPress;
                        if (pendingLongPress == null) {
                            pendingLongPress = new PressRunnable(this, (byte) 1);
                            this.pendingLongPress = pendingLongPress;
                        }
                        hostView.postDelayed(pendingLongPress, this.longPressTimeout);
                        break;
                    }
                    case 1:
                        this.cancelPendingPresses();
                        break;
                    case 2: {
                        // findPointerIndex gives a negative index when the tracked pointer is not
                        // in this event, so such moves are ignored.
                        int pointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                        if (pointerIndex >= 0) {
                            float x = motionEvent.getX(pointerIndex);
                            float y = motionEvent.getY(pointerIndex);
                            float touchSlop = this.touchSlop;
                            float minimum = -touchSlop;
                            // pointer left the view bounds extended by the touch slop
                            if (!(x >= minimum) || !(y >= minimum)
                                    || !(x < hostView.getRight() - hostView.getLeft() + touchSlop)
                                    || !(y < hostView.getBottom() - hostView.getTop() + touchSlop)) {
                                this.cancelPendingPresses();
                                // Keeps parent containers from taking over the rest of the gesture
                                // once it may belong to the popup.
                                hostView.getParent().requestDisallowInterceptTouchEvent(true);
                                // Forwarding starts only if the subclass's onForwardingStarted
                                // returns true.
                                forwarding = this.onForwardingStarted();
                            }
                        }
                        break;
                    }
                    case 3:
                        this.cancelPendingPresses();
                        break;
                }
            }
            if (forwarding) {
                long uptimeMillis = SystemClock.uptimeMillis();
                // A synthetic cancel event (action 3) at 0,0 makes the host view drop its own
                // press handling, because later events go to the popup.
                MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                hostView.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
        }
        this.forwarding = forwarding;
        return forwarding || wasForwarding;
    }

    public abstract ListPopup getPopup();

    public abstract boolean onForwardingStarted();

    public boolean dismissPopup() {
        ListPopup listPopup = this.getPopup();
        if (listPopup != null && listPopup.isShowing()) {
            listPopup.dismiss();
        }
        return true;
    }

    /**
     * Removes both posted callbacks; the null checks cover a listener that never saw a down event.
     */
    public final void cancelPendingPresses() {
        PressRunnable pendingLongPress = this.pendingLongPress;
        if (pendingLongPress != null) {
            this.hostView.removeCallbacks(pendingLongPress);
        }
        PressRunnable pendingPress = this.pendingPress;
        if (pendingPress != null) {
            this.hostView.removeCallbacks(pendingPress);
        }
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Detaching clears forwarding and the pointer id, and removes the pending tap-delay
        // callback.
        this.forwarding = false;
        this.activePointerId = -1;
        PressRunnable pressRunnable = this.pendingPress;
        if (pressRunnable != null) {
            this.hostView.removeCallbacks(pressRunnable);
        }
    }
}
