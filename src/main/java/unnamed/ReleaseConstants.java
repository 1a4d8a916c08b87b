package unnamed;

/**
 * How this build was released: its debug switch and the store it was made for.
 */
public final class ReleaseConstants {
    public static final boolean DEBUG = DebugHelper.DEBUG;
    /**
     * A constant, so the store is fixed for each build; AMAZON is the other choice.
     */
    public static final TargetMarket targetMarket = TargetMarket.GOOGLE;

    public enum TargetMarket {
        GOOGLE, AMAZON
    }

    private ReleaseConstants() {
    }
}
