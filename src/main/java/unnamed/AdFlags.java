package unnamed;

import android.content.Context;

/** The flags of the ads' link launching; all off unless set. */
public final class AdFlags {
    /**
     * Each flag defaults to false, and initialize leaves every flag as it is.
     */
    public static final Flag useTrackedLaunch = new Flag("gads:tracked_launch:enabled", Boolean.FALSE);
    public static final Flag customTabsOptOut = new Flag("gads:custom_tabs:opt_out", Boolean.FALSE);
    public static final Flag customTabsExtras = new Flag("gads:custom_tabs:extras", Boolean.FALSE);

    private AdFlags() {
    }

    /** Nothing to load: flags start at their defaults. */
    public static void initialize(Context context) {
    }
}
