package unnamed;

import android.util.Log;
import android.view.ViewGroup;

/**
 * Edge-to-edge support under another name; DebugHelper does the work.
 */
public final class DebugFlags {
    /**
     * Both names read DebugHelper.enabled, so both are true only from API 35.
     */
    public static final boolean enabled = DebugHelper.enabled;
    public static final boolean ENABLED = DebugHelper.enabled;

    /** The level of the app's debug logging. */
    public static final int level = Log.INFO;

    private DebugFlags() {
    }

    /**
     * Same as applyTo: both pad the content view by the system bars' insets.
     */
    public static void applyWindowInsets(ViewGroup contentView) {
        DebugHelper.applyInsets(contentView);
    }

    public static void applyTo(ViewGroup contentView) {
        DebugHelper.applyInsets(contentView);
    }
}
