package unnamed;

/** A measurement's results: length (the perimeter of an area) in metres, area in square metres. */
public final class MeasureTotals {
    public double length;
    /**
     * In square metres, while length stays in metres.
     */
    public double area;
}
