package unnamed;

/** The forms a coordinate is entered in; the add-from-coordinates screen switches on the ordinal. */
public enum CoordType {
    /**
     * Code switches on the ordinal, so add new values only at the end.
     */
    LatLon, LatLonDegMin, LatLonDegMinSec, UTM, MGRS, Projected, Plugin
}
