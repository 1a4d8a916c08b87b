package unnamed;

/** How a pointer position is tested against a node and its children. */
public interface HitTestStrategy {
    int entityType();

    void childHitTest(UiNode node, long position, HitResults results, int pointerType, boolean isInLayer);

    boolean interceptOutOfBounds(HitResults results, UiNode node);

    boolean shouldHitTestChildren(UiNode node);

    /**
     * isStart tells whether the start or the end of the scroll range was reached.
     */
    void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart);

    void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels);
}
