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
}
