package unnamed;

/** The policy of a node without children: places nothing. */
public final class DefaultLayoutPolicy extends LayoutPolicy {
    public static final DefaultLayoutPolicy INSTANCE = new DefaultLayoutPolicy();

    private DefaultLayoutPolicy() {
    }

    @Override
    public void place(PlacementScope scope, PlacedItem child, Measurable measurable, LayoutDirection layoutDirection, int width, int height) {
    }
}
