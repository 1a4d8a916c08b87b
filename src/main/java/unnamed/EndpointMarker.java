package unnamed;

/** The start or end marker of a track, where it was last drawn on the screen. */
public final class EndpointMarker {
    public float x;
    public float y;
}
