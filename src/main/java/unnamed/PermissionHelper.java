package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Asks for the storage permission where the system still needs it to read shared storage.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /** True when the permission was asked for (the answer comes with requestCode). */
    public static boolean ensureStorage(Activity activity, int requestCode) {
        // Nothing is asked below API 23, where install grants permissions, or above 28. Only 23 to
        // 28 request write access to shared storage.
        if (Build.VERSION.SDK_INT < 23 || Build.VERSION.SDK_INT > 28
                || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        return true;
    }
}
