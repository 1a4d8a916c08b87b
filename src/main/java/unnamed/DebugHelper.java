package unnamed;

import android.os.Build;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Edge-to-edge support: from Android 15 (API 35) windows are drawn behind the system bars, so the
 * screens read {@link #enabled} and let their content view keep clear of the bars.
 */
public final class DebugHelper {
    /**
     * True from API 35, where windows are drawn behind the system bars. Every flag below holds
     * this same value.
     */
    public static final boolean enabled = Build.VERSION.SDK_INT >= 35;
    public static final boolean DEBUG = enabled;
    public static final boolean DEBUG_BOUNDS = enabled;
    public static final boolean debug = enabled;
    public static final boolean edgeToEdge = enabled;
    public static final boolean edgeToEdgeEnabled = enabled;
    /** The map's floating controls sit lower when the window reaches under the status bar. */
    public static final boolean largeScreen = enabled;

    private DebugHelper() {
    }

    /** Pads the view by the system bars' insets, on top of its own padding, whenever they are applied. */
    public static void applyInsets(View view) {
        // The padding is read once, here, so each insets pass adds the bars to the original
        // padding and passes do not stack. For example, top padding 8 and a status bar of 24
        // always give 32.
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
            // The insets are passed on as they came, without being consumed.
            return insets;
        });
        // Asks for a pass now, so the padding applies even if the insets were dispatched before
        // the listener was set.
        ViewCompat.requestApplyInsets(view);
    }

    /**
     * This and every method below is another name for applyInsets.
     */
    public static void applyTo(View view) {
        applyInsets(view);
    }

    public static void apply(View view) {
        applyInsets(view);
    }

    public static void applyWindowInsets(View view) {
        applyInsets(view);
    }

    public static void attach(View view) {
        applyInsets(view);
    }

    public static void inspect(View view) {
        applyInsets(view);
    }

    public static void inspectView(View view) {
        applyInsets(view);
    }

    public static void debugLayout(View view) {
        applyInsets(view);
    }

    public static void showDebugOverlay(View view) {
        applyInsets(view);
    }

    public static void markBounds(View view) {
        applyInsets(view);
    }
}
