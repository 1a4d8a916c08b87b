/*
 * Places one item for a PlacementContext. It takes an optional state offset, which is recorded on
 * the node's placement state while that state is tracking. It adds an optional alignment of startX
 * and startY, then adds delta and the item's offsetBase, and places the item on the given layer.
 * Offsets are packed longs, with x in the high 32 bits and y in the low 32.
 */
package unnamed;

public final class OffsetAnimation extends LambdaBase implements UnaryFunction {
    public final LayerSpec layer;
    public final long delta;
    public final PlaceableItem placeable;
    public final long startX;
    public final long startY;
    public final StateHolder offsetState;
    public final OffsetNode node;

    public OffsetAnimation(OffsetNode offsetNode, MutableStateHolder stateHolder, long unusedValue, long startX, long startY, PlaceableItem placeable, long delta, LayerSpec layer) {
        super(1);
        this.offsetState = stateHolder;
        this.startX = startX;
        this.startY = startY;
        this.placeable = placeable;
        this.delta = delta;
        this.layer = layer;
        this.node = offsetNode;
    }

    @Override
    public Object invoke(Object obj) {
        PlacementContext placementContext = (PlacementContext) obj;
        PlaceableState placeableState = this.node.placeState;
        // A null state counts as a zero offset.
        long offsetValue = this.offsetState != null ? ((Offset2) this.offsetState.getValue()).packedValue : 0L;

        placeableState.isTracking();
        placeableState.isTracking();
        long stateOffset = Offset2.plus(offsetValue, 0L);
        if (placeableState.isTracking()) {
            placeableState.offset = stateOffset;
        }
        Aligner alignment = this.node.alignment;
        // When an alignment is present it is always computed left-to-right; without one the
        // aligned part is zero.
        long alignedOffset = alignment != null ?
            alignment.align(this.startX, this.startY, LayoutDirection.Ltr) :
            0L;
        long offset = Offset2.plus(alignedOffset, stateOffset);
        long delta = this.delta;
        PlaceableItem placeable = this.placeable;
        // Example: offset x=5, y=3 and delta x=2, y=-1 sum to x=7, y=2 before offsetBase is added,
        // and each half wraps within 32 bits.
        placementContext.track(placeable);
        // Adds the packed x (high 32 bits) and y (low 32 bits) of both offsets separately.
        placeable.placeAt(Offset2.plus(((long) ((int) (offset >> 32) + (int) (delta >> 32)) << 32)
                | ((int) (offset & 0xFFFFFFFFL) + (int) (delta & 0xFFFFFFFFL) & 0xFFFFFFFFL), placeable.offsetBase), 0.0f, this.layer);
        return UnitResult.INSTANCE;
    }
}
