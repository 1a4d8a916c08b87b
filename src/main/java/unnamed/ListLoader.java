/*
 * Runs as a coroutine block that loads the source's list and passes it straight to the target's
 * onListLoaded, then completes with Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Loads the source's list and hands it to the target. */
public final class ListLoader implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DataSource source;
    public final ListTarget target;
    public final byte kind;

    public ListLoader(DataSource source, ListTarget target, Continuation<?> continuation, byte kind) {
        this.source = source;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // This line blocks until loadList returns. If loadList throws, the exception leaves invoke
        // and the target is not called.
        target.onListLoaded(source.loadList());
        return Unit.INSTANCE;
    }
}
