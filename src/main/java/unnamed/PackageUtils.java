/*
 * Wraps a context so callers can look up an application's info through that context's package
 * manager. The constructor and from build the same object.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The package manager of a context. */
public final class PackageUtils {
    public final Context context;

    public PackageUtils(Context context) {
        this.context = context;
    }

    public static PackageUtils from(Context context) {
        return new PackageUtils(context);
    }

    /**
     * Takes the flags first but hands them to PackageManager second. An uninstalled package name
     * ends in NameNotFoundException.
     */
    public ApplicationInfo getApplicationInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
