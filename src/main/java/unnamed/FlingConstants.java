package unnamed;

/** Constants of the platform's fling curve. */
public final class FlingConstants {
    /** ln(0.78) / ln(0.9), the deceleration rate of a fling. */
    public static final float decelerationRate = (float) (Math.log(0.78) / Math.log(0.9));

    /**
     * Only holds the constant, whose rate works out to about 2.358.
     */
    private FlingConstants() {
    }
}
