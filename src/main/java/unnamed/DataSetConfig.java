package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/**
 * Holds the one map data sets store, made by {@link #defaults} on first request.
 */
public final class DataSetConfig extends SingletonHolder<MapDataSetStore, Context> {
    public Function1<? super Context, ? extends MapDataSetStore> defaults;

    public DataSetConfig() {
        this(new DataSetConfig[1]);
    }

    /**
     * The array lets the lambda reach this object before super() returns. defaults is read only at
     * the first request, so it must be set before then.
     */
    private DataSetConfig(DataSetConfig[] self) {
        super(context -> self[0].defaults.invoke(context));
        self[0] = this;
    }
}
