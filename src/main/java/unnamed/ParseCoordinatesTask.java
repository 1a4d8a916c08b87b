/*
 * A suspend lambda, spelled out as a state machine, that runs
 * ParseCoordinatesCoroutineKt.parseAndShowCoordinates once for the stored item, activity and
 * online flag. create copies these into a fresh instance for each start, and invoke starts it.
 * invokeSuspend either finishes with Unit or returns the suspended marker and runs again on
 * resume.
 */
package unnamed;

import com.miberen.mapapp.AddWaypointFromCoordinatesActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine the add-from-coordinates screen launches for a lookup: parses the input of the
 * given form and shows the result ({@code parseAndShowCoordinates}); online, it also looks the
 * place up.
 */
public final class ParseCoordinatesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AddWaypointFromCoordinatesActivity activity;
    public final CoordinateItem item;
    public final boolean online;
    /**
     * 0 before the parse starts, 1 after. It picks the branch each time invokeSuspend runs.
     */
    private int label;

    public ParseCoordinatesTask(AddWaypointFromCoordinatesActivity activity, CoordinateItem item, boolean online, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.item = item;
        this.online = online;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ParseCoordinatesTask(activity, item, online, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope is cast but not otherwise used, and the first step always receives Unit.
        return ((ParseCoordinatesTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            // Set before the call so that a resume after suspension takes the else branch instead
            // of parsing again.
            label = 1;
            if (ParseCoordinatesCoroutineKt.parseAndShowCoordinates(item, activity, online, this) == suspended) {
                return suspended;
            }
        } else {
            // On resume the only work left is to rethrow a failure carried in result; otherwise
            // the task ends with Unit.
            ResultKt.throwOnFailure(result);
        }
        return Unit.INSTANCE;
    }
}
