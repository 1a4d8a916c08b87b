package unnamed;

/**
 * Which end of a track a marker stands at.
 */
public enum TrackPointType {
    /**
     * Only two values: a marker stands at either the first or the last point.
     */
    TrackStart,
    TrackEnd
}
