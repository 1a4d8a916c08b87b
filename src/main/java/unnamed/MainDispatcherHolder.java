package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * The main-thread coroutine dispatcher, under the names the callers read it by.
 */
public final class MainDispatcherHolder {
    public static final MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
    /**
     * main and DISPATCHER are the same object as dispatcher, read once when the class loads.
     */
    public static final MainCoroutineDispatcher main = dispatcher;
    public static final MainCoroutineDispatcher DISPATCHER = dispatcher;

    private MainDispatcherHolder() {
    }
}
