package unnamed;

/** Places a layout node and answers its bounds, and the bounds of a node inside it. */
public class NodeCoordinator {
    public NodeCoordinator parent;
    public BoundsRect bounds = BoundsRect.ZERO;
    public float offsetX;
    public float offsetY;

    public BoundsRect bounds() {
        return bounds;
    }

    /** The bounds of a node below this one, moved by the offsets between the two. */
    public BoundsRect localBoundingBoxOf(NodeCoordinator child, boolean clipToHitRegion) {
        float dx = 0f;
        float dy = 0f;
        // Example: a child at offset 5,0 under a parent at 10,2, with this as the grandparent,
        // gives dx 15 and dy 2.
        for (NodeCoordinator c = child; c != null && c != this; c = c.parent) {
            dx += c.offsetX;
            dy += c.offsetY;
        }
        BoundsRect b = child.bounds;
        // Only the offsets move the rectangle; its size stays the same.
        return new BoundsRect(b.left + dx, b.top + dy, b.right + dx, b.bottom + dy);
    }
}
