package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's services: subclasses call through to it from onCreate, onStartCommand,
 * onBind and onDestroy.
 */
public abstract class BaseService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Null refuses binding unless a subclass returns its own binder.
        return null;
    }
}
