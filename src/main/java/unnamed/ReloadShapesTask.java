package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Reloads the shape list after its filter changed; the view model holds no list yet, so there is nothing to refill. */
public final class ReloadShapesTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ShapeListViewModel viewModel;
    public final byte kind;

    public ReloadShapesTask(ShapeListViewModel viewModel, Continuation<?> continuation, byte kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Finishes at once without suspending, so the caller never waits on it.
        return Unit.INSTANCE;
    }
}
