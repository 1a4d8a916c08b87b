package unnamed;

/** A handle of the measure overlay, where it was last drawn on the screen. */
public final class HandleMarker {
    /**
     * Both stay 0 until the handle is first drawn.
     */
    public float x;
    public float y;
}
