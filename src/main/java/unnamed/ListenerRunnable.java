package unnamed;

/** Runs a named action when its future is done. */
public final class ListenerRunnable implements Runnable {
    public final ListenableTask future;
    public final NamedTaskAction action;
    public final byte kind;

    public ListenerRunnable(ListenableTask future, NamedTaskAction action, byte kind) {
        this.future = future;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The action gets the future itself and reads the outcome from it.
        action.onDone(future);
    }
}
