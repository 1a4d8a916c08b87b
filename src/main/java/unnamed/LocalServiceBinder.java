package unnamed;

import android.app.Service;
import android.os.Binder;

import java.util.ArrayList;
import java.util.List;

/** The binder of a service in this process; it hands out the service and its listeners. */
public final class LocalServiceBinder extends Binder {
    public final LocalService service;

    public LocalServiceBinder(LocalService service) {
        // The binder hands out the service object itself, so it is usable only within this
        // process.
        this.service = service;
    }

    /** A service bound in this process that tells its listeners of its events. */
    public abstract static class LocalService extends Service {
        /**
         * The list is not synchronized. Adding, removing and iterating listeners must stay on one
         * thread.
         */
        public final List<BinderListener> listeners = new ArrayList<>();
    }
}
