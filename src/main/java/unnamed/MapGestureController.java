/*
 * Holds the touch-tracking state for the map's pan, pinch, rotation and long-press gestures, and
 * builds their helpers. The rotation state and the pointer filter report to the same listener and
 * use the same view size. A Handler on the main looper turns a message with what 123 into a long
 * press at the shared down position. The slop-based limits are fixed at construction from the
 * context's ViewConfiguration.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewConfiguration;

/**
 * Touch state of the map's pan, pinch, rotation and long-press gestures, read and updated by the
 * map view's touch handling; the gestures go to the listener.
 */
public final class MapGestureController {
    /**
     * Static, so every controller shares one down position; the long-press handler reads it when
     * message 123 arrives.
     */
    public static float downX;
    public static float downY;
    public static final long longPressTimeout = ViewConfiguration.getLongPressTimeout();
    public static final long longPressDelay = 200L;

    public final GestureListenerCallback listener;
    public final RotationGestureState rotationDetector;
    public final PointChecker pointerFilter;
    public final PointF focusPoint = new PointF();
    public final Handler handler;
    public final RectF longPressArea;
    /**
     * Touch slop squared, e.g. a slop of 8 px gives 64.
     */
    public final int longPressSlopSquared;
    public final float minSpan;
    public boolean longPressEnabled = true;
    public boolean pinching;
    public boolean afterPinch;
    public boolean firstPinchMove;
    public float lastX;
    public float lastY;
    public float focusX;
    public float focusY;
    public float previousFocusX;
    public float previousFocusY;
    public float previousSpan;
    public float currentSpan;

    public MapGestureController(Context context, MapGestureListener listener, int width, int height) {
        this.listener = listener;
        this.rotationDetector = new RotationGestureState(listener);
        this.pointerFilter = new PointChecker(width, height);
        // Spans the whole view at the width and height given at construction.
        this.longPressArea = new RectF(0, 0, width, height);
        ViewConfiguration config = ViewConfiguration.get(context);
        int slop = config.getScaledTouchSlop();
        this.longPressSlopSquared = slop * slop;
        this.minSpan = slop;
        this.handler = new Handler(Looper.getMainLooper(), message -> {
            if (message.what == 123) {
                listener.onLongPress(downX, downY);
                return true;
            }
            // Any other message code is left unhandled.
            return false;
        });
    }
}
