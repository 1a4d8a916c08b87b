package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * The map's lazily opened stores, chosen by kind: 1 the waypoints store, 2 the routes database,
 * 3 the tracks database.
 */
public final class LazyInitializer implements Function0<Object> {
    public final AbstractMapActivity activity;
    public final byte kind;

    public LazyInitializer(AbstractMapActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1:
                // Each store is fetched only when first asked for.
                return WaypointStore2.waypointBuilder.getInstance(activity);
            case 2:
                return RouteDatabase.holder.getInstance(activity);
            // Any kind other than 1 or 2, including 3, gives the tracks database.
            default:
                return TrackDatabase.defaultConfig.getInstance(activity);
        }
    }
}
