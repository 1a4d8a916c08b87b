package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Something drawn over the map's tiles.
 */
public interface Overlay {
    void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix);

    /** Overlays with a higher index are drawn on top. */
    default int getZIndex() {
        // Every overlay that does not override this shares index 0.
        return 0;
    }

    /** The overlay's own name in the overlay list, or null to name it by its type. */
    default String getLabel(Context context) {
        return null;
    }

    /** Whether the overlay shows something the user can clear. */
    default boolean isActive() {
        return true;
    }

    /** Shows or hides the overlay; overlays that can't be hidden ignore it. */
    default void setVisible(boolean visible) {
    }

    /** Whether the overlay is shown (overlays that can't be hidden always are). */
    default boolean isVisible() {
        // Pairs with the no-op setVisible: unless an overlay overrides both, it cannot be hidden.
        return true;
    }

    /** The saved-state key of one of an overlay's values: the overlay's key and the value's name. */
    static String key(String prefix, String name) {
        // Example: key("grid", "color") gives "grid.color". A dot inside the prefix is not
        // escaped.
        return prefix + "." + name;
    }

    /** Keeps what the overlay shows in the activity's saved state under the key; most keep nothing. */
    default void saveState(android.os.Bundle state, String key) {
    }

    /** Takes back what saveState kept under the key. */
    default void restoreState(Context context, android.os.Bundle state, String key) {
    }
}
