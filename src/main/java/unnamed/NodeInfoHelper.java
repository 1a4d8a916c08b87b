/*
 * Provides thin static wrappers around AccessibilityNodeInfo getters and one Notification.Builder
 * setter, each passing straight through to the platform call. setShortCriticalText always passes
 * null, clearing the text.
 */
package unnamed;

import android.app.Notification;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class NodeInfoHelper {
    public static int getChecked(final AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getChecked();
    }

    public static int getExpandedState(AccessibilityNodeInfo info) {
        return info.getExpandedState();
    }

    public static CharSequence getSupplementalDescription(AccessibilityNodeInfo info) {
        return info.getSupplementalDescription();
    }

    public static boolean isFieldRequired(AccessibilityNodeInfo info) {
        return info.isFieldRequired();
    }

    public static void setShortCriticalText(Notification.Builder builder) {
        builder.setShortCriticalText(null);
    }
}
