package unnamed;

/** A scrolling view's fling, scroll factor and stop. */
public interface Scroller {
    /**
     * Vertical velocity only; nothing here offers a horizontal fling.
     */
    boolean flingBy(float velocityY);

    float getScrollFactor();

    void stopScroll();
}
