package unnamed;

import android.content.Context;

import java.io.File;

/** Gets a screen's context ready for a map view: the tile cache folder the map reads and writes exists. */
public final class ContextHelper {
    private ContextHelper() {
    }

    public static void prepare(Context context) {
        File root = AppUtils.getCacheRoot(context);
        // A null root is skipped; mkdirs also creates any missing parents.
        if (root != null && !root.exists()) {
            root.mkdirs();
        }
    }
}
