package unnamed;

import com.miberen.mapapp.WaypointDetailsActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Work a screen launches on its own scope, by kind: 9 the waypoint details screen reads its
 * waypoint from the store again and shows it.
 */
public final class ActivityTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object activity;
    public final Object arg;
    public final byte kind;

    public ActivityTask(Object activity, Object arg, Continuation completion, byte kind) {
        super(2, completion);
        this.activity = activity;
        this.arg = arg;
        this.kind = kind;
    }

    public ActivityTask(Object activity, Continuation completion, byte kind) {
        this(activity, null, completion, kind);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new ActivityTask(activity, arg, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ActivityTask) create(scope, (Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        switch (kind) {
            case 9: {
                WaypointDetailsActivity details = (WaypointDetailsActivity) activity;
                Waypoint shown = details.waypoint;
                if (shown != null && !details.isFinishing()) {
                    Waypoint reread = details.wpMan.getWaypoint(shown.id);
                    details.waypoint = reread;
                    details.updateWaypointUi(reread);
                }
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
