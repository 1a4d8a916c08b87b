package unnamed;

/**
 * The add-from-coordinates screen's holder of a parsed point (longitude x, latitude y), reused from
 * one MGRS parse to the next.
 */
public final class ParseState extends CornerPoint {
}
