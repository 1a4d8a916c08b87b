package unnamed;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * A fragment's block run on the main dispatcher. Kind 3 is the track details' menu item 11, which
 * the fragment never adds to its menu; the code shows no work for it, so it returns at once.
 */
public final class FragmentSuspendBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Fragment fragment;
    /**
     * Selects which fragment block this is. Kind 3 is described above.
     */
    public final byte kind;

    public FragmentSuspendBlock(Fragment fragment, Continuation<?> continuation, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Completes at once with Unit and never suspends.
        return Unit.INSTANCE;
    }
}
