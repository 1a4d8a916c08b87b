/*
 * Looks up the system clipboard manager from a context on first use and caches it for later calls.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardProvider implements ClipboardAccess {
    public final Context context;

    public ClipboardProvider(Context context) {
        this.context = context;
    }

    public ClipboardManager clipboardManager;

    /**
     * The first call fetches the service and stores it in the field. Every later call returns the
     * stored instance without another lookup.
     */
    public final ClipboardManager getClipboardManager() {
        ClipboardManager manager = this.clipboardManager;
        if (manager == null) {
            Object systemService = this.context.getSystemService("clipboard");
            // Throws NullPointerException when the service is unavailable, so a null manager is
            // never cached.
            systemService.getClass();
            ClipboardManager clipboardManager = (ClipboardManager) systemService;
            this.clipboardManager = clipboardManager;
            return clipboardManager;
        }
        return manager;
    }
}
