package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * The on-map data fields of one map state: the field views, the default field codes and the key
 * the chosen codes are stored under (suffixed by the screen orientation).
 */
public final class DatafieldBinder extends DualListConfig {
    /**
     * key is the base name; the orientation suffix is added to it.
     */
    public DatafieldBinder(Context context, ArrayList views, ArrayList defaultCodes, String key) {
        super(context, views, defaultCodes, key);
    }
}
