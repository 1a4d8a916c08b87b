package unnamed;

/** The main-thread dispatcher under the names the app's code reads it. */
public final class MainDispatcherHolder {
    public static final TaskDispatcher dispatcher = CoroutineDispatchers.main;
    public static final TaskDispatcher main = dispatcher;
    public static final TaskDispatcher DISPATCHER = dispatcher;

    private MainDispatcherHolder() {
    }
}
