package unnamed;

/**
 * The end of a route that its instructions refer to (column instrRef: "end" or anything else).
 */
public enum RouteSegment {
    /**
     * Any instrRef value other than "end" maps to this one.
     */
    StartSegment,
    EndSegment
}
