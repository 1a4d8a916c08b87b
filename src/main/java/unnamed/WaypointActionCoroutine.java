/*
 * Reloads the waypoint list's shown folder as a Kotlin suspend lambda. invoke makes a new copy
 * bound to the given completion and runs its body at once.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Work on the waypoint list, by kind: 10 loads the shown folder's items again. */
public final class WaypointActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WaypointListFragment list;
    public final byte kind;

    public WaypointActionCoroutine(WaypointListFragment list, Continuation completion, byte kind) {
        super(2, completion);
        this.list = list;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // Each start gets a fresh instance carrying the same list and kind.
        return new WaypointActionCoroutine(list, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((WaypointActionCoroutine) create(scope, (Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failure handed in from an earlier step is rethrown here instead of reloading.
        kotlin.ResultKt.throwOnFailure(result);
        // The folder id is read when the body runs, not when the coroutine was made. It goes as a
        // one-element string array, the form showFolder parses back with Long.parseLong.
        list.loadItems(new String[]{String.valueOf(list.currentFolderId)}, null);
        return kotlin.Unit.INSTANCE;
    }
}
