/*
 * Callback contract for touch gestures (down, show-press, single tap, long press, scroll and
 * fling), where every method except onDown receives pointer coordinates.
 */
package unnamed;

public interface GestureListenerCallback {
    public boolean onScroll(float startX, float startY, float x, float y, float distance);

    public void onLongPress(float x, float y);

    public boolean onFling(float x, float y, float velocity);

    public void onSingleTap(float x, float y);

    public void onShowPress(float x, float y);

    public boolean onDown();
}
