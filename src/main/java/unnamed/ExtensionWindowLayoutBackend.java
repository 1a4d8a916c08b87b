/*
 * Passes a window layout component and a notification to its base class unchanged and adds no
 * behaviour of its own.
 */
package unnamed;

import androidx.window.extensions.layout.WindowLayoutComponent;

public final class ExtensionWindowLayoutBackend extends ExtensionBackendBase {
    public ExtensionWindowLayoutBackend(WindowLayoutComponent windowLayoutComponent, BuiltNotification builtNotification) {
        super(windowLayoutComponent, builtNotification);
    }
}
