package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/**
 * Makes the waypoints store for the store holder.
 */
public final class ConfigSource implements Function1<Context, WaypointStore2> {
    /**
     * Holds no state, so one instance is shared; each call makes a new store.
     */
    public static final ConfigSource INSTANCE = new ConfigSource();

    @Override
    public WaypointStore2 invoke(Context context) {
        return new WaypointStore2(context);
    }
}
