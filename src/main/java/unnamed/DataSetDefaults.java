package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/**
 * Makes the map data sets store for its holder.
 */
public final class DataSetDefaults implements Function1<Context, MapDataSetStore> {
    public static final DataSetDefaults INSTANCE = new DataSetDefaults();

    @Override
    public MapDataSetStore invoke(Context context) {
        // Each call makes a new store.
        return new MapDataSetStore(context);
    }
}
