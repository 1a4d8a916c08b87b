package unnamed;

import android.os.Build;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Edge to edge: from Android 15 the window draws under the system bars, so a screen's content is
 * padded by them.
 */
public final class EdgeToEdgeHelper {
    /**
     * API level 35 is Android 15, where edge to edge is enforced.
     */
    public static final boolean enabled = Build.VERSION.SDK_INT >= 35;

    private EdgeToEdgeHelper() {
    }

    public static void apply(ViewGroup content) {
        ViewCompat.setOnApplyWindowInsetsListener(content, (view, insets) -> {
            // Display cutouts are included, so content keeps clear of a notch as well as the bars.
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            // This replaces any padding the view had before.
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
    }
}
