package unnamed;

/**
 * Argument and state checks.
 */
public final class ScreenInfoUtils {
    private ScreenInfoUtils() {
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            // The bare overloads throw without a message.
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /** The length units of a unit system: 1 metric, 2 imperial, 3 nautical. */
    public static java.util.List<UnitKind> unitsForSystem(int system) {
        switch (system) {
            case 2:
                // Both lists are fixed-size, so adding to them throws.
                return java.util.Arrays.asList(UnitKind.FOOT, UnitKind.YARD, UnitKind.MILE);
            case 3:
                return java.util.Collections.singletonList(UnitKind.NAUTICAL_MILE);
            // Every system other than 2 and 3, 1 included, gets metres and kilometres.
            default:
                return java.util.Arrays.asList(UnitKind.M, UnitKind.KM);
        }
    }

    /** The map's layout sizes for this screen: the data field bar is 64 dp. */
    public static DisplayMetricsInfo getInfo(android.content.Context context) {
        // The 64 dp are rounded to whole pixels, e.g. density 2.625 gives 168 px.
        return new DisplayMetricsInfo(context.getResources().getDimensionPixelSize(com.miberen.sovietmaps.free.R.dimen.dip64));
    }

    /** The screen's shorter side in pixels. */
    public static int getScreenSize(android.content.Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The same in portrait and landscape, e.g. 1080x2400 gives 1080.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
