package unnamed;

/** The start and end handles of a shown stored measurement (HandleMarkers); they take taps when enabled. */
public final class MeasureHandles {
    /**
     * start and end hold HandleMarker objects once drawn, and are null before the first draw.
     */
    public boolean enabled = true;
    public Object start;
    public Object end;
}
