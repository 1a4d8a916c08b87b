package unnamed;

/**
 * The base of zoom levels: each level doubles the scale.
 */
public final class MathConstants {
    /**
     * The natural log of 2. Dividing a natural log by it gives base 2.
     */
    public static final double logBase = Math.log(2.0);

    private MathConstants() {
    }
}
