package unnamed;

/** The shared companion of layout nodes. */
public final class LayoutNodes {
    public static final LayoutNodes instance = new LayoutNodes();

    private LayoutNodes() {
    }
}
