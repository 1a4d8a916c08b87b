/*
 * A Kotlin suspend lambda started from the waypoint details screen that deletes its waypoint from
 * the store. create copies the captured activity, waypoint and kind into a fresh instance for each
 * run. invoke builds that instance and runs it at once. invokeSuspend does the deletion without
 * suspending, whatever the kind.
 */
package unnamed;

import com.miberen.mapapp.WaypointDetailsActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Work on a waypoint from its details screen, by kind: 2 deletes the waypoint from the store. */
public final class WaypointTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WaypointDetailsActivity activity;
    public final Waypoint waypoint;
    public final byte kind;

    public WaypointTask(WaypointDetailsActivity activity, Waypoint waypoint, Continuation completion, byte kind) {
        // The arity 2 matches Function2: a scope and a continuation.
        super(2, completion);
        this.activity = activity;
        this.waypoint = waypoint;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new WaypointTask(activity, waypoint, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((WaypointTask) create(scope, (Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, it is rethrown before any work is done.
        kotlin.ResultKt.throwOnFailure(result);
        // When the activity has no store of its own, the shared instance is taken from the
        // application context.
        WaypointStore2 store = activity.wpMan != null ? activity.wpMan
                : (WaypointStore2) WaypointStore2.waypointBuilder.getInstance(activity.getApplicationContext());
        // The single id is wrapped in an array because the store deletes in batches.
        store.deleteWaypoints(new long[]{waypoint.id});
        return kotlin.Unit.INSTANCE;
    }
}
