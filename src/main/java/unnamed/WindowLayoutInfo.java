/*
 * Value wrapper around a list of display features; its equality, hash and text all come from that
 * list.
 */
package unnamed;

import java.util.List;

public final class WindowLayoutInfo {
    public final List displayFeatures;

    public WindowLayoutInfo(List displayFeatures1) {
        displayFeatures = displayFeatures1;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // Equality requires the same class and then equal feature lists, compared element by
            // element in order.
            if (other != null && WindowLayoutInfo.class.equals(other.getClass())) {
                WindowLayoutInfo that1 = (WindowLayoutInfo) other;
                return displayFeatures.equals(that1.displayFeatures);
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        return displayFeatures.hashCode();
    }

    @Override
    public final String toString() {
        // Prints as "WindowLayoutInfo{ DisplayFeatures[a, b] }", with the items joined by a comma
        // and a space.
        return ListUtils2.joinToString(displayFeatures, ", ", "WindowLayoutInfo{ DisplayFeatures[", "] }", null, 56);
    }
}
