/*
 * Wraps each of the three kotlinx dispatchers (main, IO and default) once in a TaskDispatcher and
 * publishes each wrapper under several aliases, so every alias of one dispatcher is the same
 * object.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;

/** The dispatchers under the names the app's code reads them. */
public final class CoroutineDispatchers {
    public static final TaskDispatcher main = new TaskDispatcher(Dispatchers.getMain());
    public static final TaskDispatcher MAIN = main;
    public static final TaskDispatcher dispatcher = main;
    public static final TaskDispatcher io = new TaskDispatcher(Dispatchers.getIO());
    public static final TaskDispatcher IO = io;
    public static final TaskDispatcher defaultDispatcher = new TaskDispatcher(Dispatchers.getDefault());
    public static final TaskDispatcher DEFAULT = defaultDispatcher;
    /**
     * BACKGROUND is the default (CPU) dispatcher, not the IO one.
     */
    public static final TaskDispatcher BACKGROUND = defaultDispatcher;

    private CoroutineDispatchers() {
    }
}
