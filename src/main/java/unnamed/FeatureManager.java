package unnamed;

/**
 * The paid features by name (the bits of AppSettings.features), as the debug info lists them.
 */
public final class FeatureManager {
    /**
     * Each is a single bit (1 is bit 0, 256 bit 8, 65536 bit 16), and flags combine them with OR.
     */
    public static final int FEATURE_ADD_TILED_ONLINE_LAYER = 1;
    public static final int FEATURE_ADD_WMS_LAYER = 8;
    public static final int FEATURE_FULL_VERSION = 256;
    public static final int FEATURE_ADD_MBTILES_LAYER = 2048;
    public static final int FEATURE_SHAPES = 65536;

    private FeatureManager() {
    }

    public static boolean getFeatureState(int flags, int feature) {
        return AppSettings.hasFeature(flags, feature);
    }
}
