package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Shows a string resource as a toast; posted to the main thread by the tracking service. */
public final class ToastRunnable implements Runnable {
    public final Context context;
    public final int resId;
    public final int duration;

    public ToastRunnable(Context context, int resId, int duration) {
        this.context = context;
        this.resId = resId;
        this.duration = duration;
    }

    @Override
    public final void run() {
        // The application context means the toast keeps no activity alive. show needs a looper
        // thread, hence the post to the main thread.
        Toast.makeText(context.getApplicationContext(), resId, duration).show();
    }
}
