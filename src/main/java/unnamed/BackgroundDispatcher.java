package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The dispatcher of background work.
 */
public final class BackgroundDispatcher {
    public final CoroutineDispatcher dispatcher = Dispatchers.getDefault();
}
