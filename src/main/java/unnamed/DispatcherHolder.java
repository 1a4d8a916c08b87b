package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The coroutine dispatcher for background work (kotlinx's default dispatcher).
 */
public final class DispatcherHolder {
    public static final CoroutineDispatcher dispatcher = Dispatchers.getDefault();
    /**
     * The same dispatcher under a second name; both fields hold one object.
     */
    public static final CoroutineDispatcher defaultContext = dispatcher;

    private DispatcherHolder() {
    }
}
