package unnamed;

/** Paints a vector image: its root layer, size and visibility, and its slots. */
public final class PainterNode {
    public final LayerNode root;
    public final SimpleStateHolder sizeState = new SimpleStateHolder();
    public final SimpleStateHolder visibleState = new SimpleStateHolder();
    public final PainterSlots slots = new PainterSlots();

    public PainterNode(LayerNode root) {
        this.root = root;
    }
}
