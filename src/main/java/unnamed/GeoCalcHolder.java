/*
 * Holds one shared GeoCalc; the class itself cannot be instantiated.
 */
package unnamed;

public final class GeoCalcHolder {
    public static final GeoCalc instance = new GeoCalc();

    private GeoCalcHolder() {
    }
}
