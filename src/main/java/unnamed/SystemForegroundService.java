package unnamed;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service that shows the notification of work run in the foreground. */
public class SystemForegroundService extends Service {
    public NotificationManager mNotificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until onCreate has run.
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is only started.
        return null;
    }
}
