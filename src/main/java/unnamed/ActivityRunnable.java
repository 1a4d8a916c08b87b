package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.miberen.sovietmaps.free.R;

/** Run on the UI thread of a screen (kind 2: the restore screen without the full version says so and closes). */
public final class ActivityRunnable implements Runnable {
    public final Activity activity;
    public final byte kind;

    public ActivityRunnable(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * kind is not checked: every instance shows the toast and closes the screen.
     */
    @Override
    public void run() {
        // Uses the application context, so the toast does not depend on the activity that finishes
        // next.
        Toast.makeText(activity.getApplicationContext(), R.string.dlg_pro_version_feature_title, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
