package unnamed;

/**
 * A box's policy: each child goes where its own alignment (or the box's) puts it; with
 * propagateMinConstraints the children get the box's minimum size.
 */
public final class BoxPolicy extends LayoutPolicy {
    public final ContentAlignment alignment;
    public final boolean propagateMinConstraints;

    public BoxPolicy(ContentAlignment alignment, boolean propagateMinConstraints) {
        this.alignment = alignment;
        this.propagateMinConstraints = propagateMinConstraints;
    }

    @Override
    public void place(PlacementScope scope, PlacedItem child, Measurable measurable, LayoutDirection layoutDirection, int width, int height) {
        // Placement within width by height follows the alignment and the layout direction.
        ContentColors.drawContent(scope, child, measurable, layoutDirection, width, height, alignment);
    }
}
