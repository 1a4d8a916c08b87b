package unnamed;

/** The shared distance calculator. */
public final class MathUtil {
    public static final GeoCalc calculator = new GeoCalc();

    private MathUtil() {
    }
}
