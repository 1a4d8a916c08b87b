package unnamed;

import android.content.Context;

import com.miberen.mapapp.SMMBaseAppSpecifics;
import com.miberen.mapapp.SovietmapsMapAppSpecifics;

/** App-wide files, version and state flags. */
public final class AppUtils {
    private static SMMBaseAppSpecifics specifics;

    private AppUtils() {
    }

    /** This app's specifics, one per process. */
    public static synchronized SMMBaseAppSpecifics getSpecifics(Context ctx) {
        if (specifics == null) {
            specifics = new SovietmapsMapAppSpecifics();
        }
        return specifics;
    }

    /** The installed package's version name, or "" when it can't be read. */
    public static String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The installed package's version code, or 0 when it can't be read. */
    public static int getVersionCode(Context ctx) {
        try {
            return (int) ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }
}
