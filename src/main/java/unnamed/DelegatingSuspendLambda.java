/*
 * Suspend lambda that does one of two dao operations for a fixed id. Mode 0 loads and returns the
 * loaded value; any other mode removes and returns Unit. create copies the captured repository and
 * id into a fresh instance tied to the given continuation. invoke builds that instance and runs
 * invokeSuspend on it, and invokeSuspend does the dao work once the resumption value has passed
 * Checks.throwOnFailure.
 */
package unnamed;


import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
public final class DelegatingSuspendLambda extends SuspendLambda implements Function2 {

    public final byte mode;
    public final CachedMapsRepository repository;
    public final long id;

    public DelegatingSuspendLambda(CachedMapsRepository repository, long id, Continuation continuation, byte mode) {
        super(2, continuation);
        this.mode = mode;
        this.repository = repository;
        this.id = id;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Any non-zero mode becomes 1. This changes no behaviour, because invokeSuspend and invoke
        // only tell 0 apart from everything else.
        switch (mode) {
            case 0:
                return new DelegatingSuspendLambda(repository, id, continuation, (byte) 0);
            default:
                return new DelegatingSuspendLambda(repository, id, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (mode) {
            case 0:
                // Mode 0 hands invokeSuspend's return value straight back to the caller.
                return ((DelegatingSuspendLambda) create(coroutineScope, continuation)).invokeSuspend(unit);
            default:
                ((DelegatingSuspendLambda) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte mode = this.mode;
        long id = this.id;
        CachedMapsRepository cachedMapsRepository = this.repository;
        switch (mode) {
            case 0:
                // The resumption value is vetted before the dao is touched, in both branches.
                Checks.throwOnFailure(obj);
                return cachedMapsRepository.dao.load(id);
            default:
                Checks.throwOnFailure(obj);
                cachedMapsRepository.dao.remove(id);
                return Unit.INSTANCE;
        }
    }
}
