package unnamed;

/**
 * Unit used when displaying distances.
 */
public enum DistanceUnit {

    /**
     * Display in meters.
     */
    Meters,

    /**
     * Display in feet.
     */
    Foot,

    /**
     * Display in miles.
     */
    Miles,

    /**
     * Text style of a unit: the abbreviated name.
     */
    NORMAL,

    /**
     * Text style of a unit: the symbol.
     */
    SHORT
}
