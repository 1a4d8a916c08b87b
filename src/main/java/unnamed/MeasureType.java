package unnamed;

/** What a measurement gives: the length of a path, or the area (and perimeter) of a polygon. */
public enum MeasureType {
    PATH,
    AREA
}
