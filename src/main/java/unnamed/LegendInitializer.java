package unnamed;

import android.content.Context;

import com.miberen.mapapp.MapLegendFragment;

import kotlin.jvm.functions.Function0;

/**
 * Makes the stores the map legend reads, on first use: kind 0 the waypoints store, 1 the tracks
 * database, 2 the routes database, 3 the layer rows.
 */
public final class LegendInitializer implements Function0<Object> {
    private final MapLegendFragment fragment;
    private final byte kind;

    public LegendInitializer(MapLegendFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Throws if the fragment isn't attached. The stores get the application context, since
        // they can outlive the fragment.
        Context context = fragment.requireContext().getApplicationContext();
        switch (kind) {
            case 0:
                return WaypointStore2.waypointBuilder.getInstance(context);
            case 1:
                return TrackDatabase.holder.get(context);
            case 2:
                return RouteDatabase.holder.getInstance(context);
            // Any kind other than 0, 1 or 2 gives the layer rows. A new reader is made on each
            // call.
            default:
                return new LayerInfoDao(LayerInfoProvider.holder.getInstance(context));
        }
    }
}
