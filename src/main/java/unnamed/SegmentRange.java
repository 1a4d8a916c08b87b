package unnamed;

/** A tracksegments row: the first and last trackpoints _id of a segment. */
public class SegmentRange {
    /**
     * Both ends are trackpoints _id values: startId is the first point and stopId the last.
     */
    public long startId;
    public long stopId;
}
