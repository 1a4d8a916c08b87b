/*
 * Returns the WebView CookieManager for ordinary app processes. It returns null for uid 0 and uid
 * 1000, and also when getInstance throws.
 */
package unnamed;

import android.webkit.CookieManager;

public class CookieManagerProvider extends e93 {

    public final CookieManager getCookieManager() {
        ServiceRegistry services = ServiceRegistry.INSTANCE;
        ServiceUtils utilities = services.utilities;
        int myUid = android.os.Process.myUid();
        // root (0) and system (1000) processes get no CookieManager
        if (myUid != 0 && myUid != 1000) {
            // Any Throwable from getInstance is logged and reported, and then null is returned, so
            // callers must handle a null result.
            try {
                return CookieManager.getInstance();
            } catch (Throwable th) {
                KeyCodeUtils.logError("Failed to obtain CookieManager.", th);
                services.errorReporter.report("ApiLevelUtil.getCookieManager", th);
                return null;
            }
        }
        return null;
    }
}
