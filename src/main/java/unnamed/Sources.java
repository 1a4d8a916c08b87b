package unnamed;

import android.os.Build;

/**
 * The device and Android version, as the default system check reports them.
 */
public final class Sources {
    public static final Sources defaultSource = new Sources();

    @Override
    public String toString() {
        // Built from the Build fields on each call; nothing is cached.
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
