// Stand-in for the UMP SDK's main-thread helpers (the SDK is not in this build).
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadUtils {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadUtils() {
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
}
