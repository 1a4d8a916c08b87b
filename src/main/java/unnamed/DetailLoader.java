/*
 * Coroutine block, called as a Function2 with a scope and a continuation, that loads a
 * DataSource's detail and hands it to a DetailTarget.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Loads the source's detail and hands it to the target. */
public final class DetailLoader implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DataSource source;
    public final DetailTarget target;
    public final byte kind;

    public DetailLoader(DataSource source, DetailTarget target, Continuation<?> continuation, byte kind) {
        this.source = source;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // There is no dispatcher switch here: loadDetail and the target's callback both run in
        // whatever context the block was launched in.
        target.onDetailLoaded(source.loadDetail());
        return Unit.INSTANCE;
    }
}
