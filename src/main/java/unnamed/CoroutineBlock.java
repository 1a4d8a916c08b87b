package unnamed;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Work the map launches on a coroutine, by kind:
 * 18: a waypoint placed at the map centre (key W) gets its address from the reverse geocoder, then
 * is stored and drawn (first, second, third: the waypoint, the map, the waypoint store);
 * 27: the waypoints with the given ids become points of the open measurement (first: the measure
 * action mode, second: the waypoint store, third: the ids); read in the background, added on the
 * main thread.
 */
public final class CoroutineBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Object first;
    private final Object second;
    private final Object third;
    private final byte kind;

    /**
     * The continuation is not kept, and the work starts only in invoke.
     */
    public CoroutineBlock(Object first, Object second, Object third, Continuation<?> continuation, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Unknown kinds do nothing and just return Unit.
        switch (kind) {
            case 18: {
                // For kind 18, second must be the map activity, or the cast throws.
                AbstractMapActivity map = (AbstractMapActivity) second;
                // The address (road, locality) is looked up off the main thread first; a failed
                // lookup keeps the generated name.
                new Thread(() -> {
                    try {
                        new MapActionCoroutine(map, first, third, null, (byte) 4).invokeSuspend(Unit.INSTANCE);
                    } catch (Exception e) {
                        int logLevel = Defaults2.logLevel;
                    }
                    // This runs whether or not the lookup threw, so the waypoint is always stored
                    // and drawn. It runs on the UI thread because it works on the map.
                    map.runOnUiThread(() -> AbstractMapActivity.onWaypointCreated((WaypointStore2) third, map, (Waypoint) first));
                }).start();
                break;
            }
            case 27: {
                final MeasureActionMode mode = (MeasureActionMode) first;
                // The waypoints are read on the calling thread, before the hop to the main thread.
                final ArrayList waypoints = ((WaypointStore2) second).getWaypointsByIds((long[]) third);
                // Points are added in the order the store returned them.
                mode.activity.runOnUiThread(() -> {
                    for (Object o : waypoints) {
                        Waypoint wp = (Waypoint) o;
                        mode.addPoint(new GeoPoint2(wp.getLatitude(), wp.getLongitude()), false);
                    }
                });
                break;
            }
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
