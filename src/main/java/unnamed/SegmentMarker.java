package unnamed;

/** Where a track segment starts along the track: its distance from the start in meters. */
public final class SegmentMarker {
    /**
     * Meters from the track start, so markers order along the track by this value.
     */
    public final double position;

    public SegmentMarker(double position) {
        this.position = position;
    }
}
