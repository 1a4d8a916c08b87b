package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import org.robolectric.Robolectric;

/**
 * Android creates a bound service and hands its binder to the connection; Robolectric hands null
 * unless told. Each service of the manifest is created and its binder registered for the explicit
 * intent the program binds with.
 */
public final class BoundServices {
    private BoundServices() {
    }

    public static void register(Application app) throws Exception {
        // Every service the manifest declares gets a binder, whether or not a test binds to it.
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            Class<? extends Service> cls = Class.forName(info.name).asSubclass(Service.class);
            Intent intent = new Intent(app, cls);
            // The service is created through its lifecycle, and onBind gets the same explicit
            // intent the program binds with.
            IBinder binder = Robolectric.buildService(cls, intent).create().get().onBind(intent);
            // A bindService with an equal intent then connects to this component and binder.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), binder);
        }
    }
}
