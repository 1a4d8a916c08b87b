package unnamed;

import android.os.Build;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Edge-to-edge support: on API 35 and higher the window draws behind the system bars, and the
 * screens pad their content by the bars' insets.
 */
public final class DebugHelper {
    public static final boolean enabled = Build.VERSION.SDK_INT >= 35;

    private DebugHelper() {
    }

    /** Pads the content view by the system bars' insets whenever they are applied. */
    public static void applyInsets(ViewGroup contentView) {
        ViewCompat.setOnApplyWindowInsetsListener(contentView, (view, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return windowInsets;
        });
    }
}
