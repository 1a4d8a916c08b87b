/*
 * A zero-argument function that computes a popup position when invoked. It takes the position
 * provider and the parent layout direction from the PopupHost, and passes them to advance together
 * with the stored child bounds, offset and size. It returns no useful value; the caller reads the
 * computed long from the shared LongHolder instead.
 */
package unnamed;

public final class PlacementTask extends ArityLambda implements NoArgFunction {
    public final LongHolder resultHolder;
    public final PopupHost positionHolder;
    public final IntBounds childLayout;
    public final long parentOffset;
    public final long sizeValue;

    public PlacementTask(LongHolder resultHolder, PopupHost positionHolder, IntBounds childLayout, long position, long size) {
        super(0);
        this.resultHolder = resultHolder;
        this.positionHolder = positionHolder;
        this.childLayout = childLayout;
        this.parentOffset = position;
        this.sizeValue = size;
    }

    @Override
    public final Object invoke() {
        PopupHost positionHolder2 = this.positionHolder;
        // Provider and direction are read at call time, not at construction, so later changes to
        // the host are seen.
        TimeAdvancer positionProvider = positionHolder2.getPositionProvider();
        hp2 parentLayoutDirection = positionHolder2.getParentLayoutDirection();
        IntBounds bounds = this.childLayout;
        long offset = this.parentOffset;
        long size = this.sizeValue;
        // The result goes only into resultHolder.value, overwriting whatever an earlier call
        // stored there.
        this.resultHolder.value = positionProvider.advance(bounds, offset, parentLayoutDirection, size);
        return iv5.INSTANCE;
    }
}
