package unnamed;

/** Places a child in a layout of the given size. */
public interface MeasurePolicy {
    /**
     * width and height are the size of the layout the child is placed in.
     */
    void place(PlacementScope scope, PlacedItem child, Measurable measurable, LayoutDirection layoutDirection, int width, int height);
}
