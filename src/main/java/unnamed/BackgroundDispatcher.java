package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The coroutine dispatcher for background work (kotlinx's default dispatcher).
 */
public final class BackgroundDispatcher {
    public static final CoroutineDispatcher instance = Dispatchers.getDefault();

    /**
     * A private constructor: the class only holds the shared dispatcher.
     */
    private BackgroundDispatcher() {
    }
}
