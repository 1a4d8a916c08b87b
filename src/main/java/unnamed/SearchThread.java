package unnamed;

/**
 * Runs one background job whose payload type depends on kind: 1 a DeferredTask, anything else a
 * query String for a Dispatcher (kind 0, a TrackUpdateTask, is OverlayWorkerThread's).
 */
public final class SearchThread extends Thread {
    public final Object payload;
    public final byte kind;

    public SearchThread(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        var kind = this.kind;
        var payload = this.payload;
        switch (kind) {
            case 1: {
                var task = (DeferredTask) payload;
                task.invoke();
                break;
            }
            default: {
                var queryJson = (String) payload;
                Dispatcher dispatcher = new Dispatcher(null);
                dispatcher.dispatch(queryJson);
                break;
            }
        }
    }

}
