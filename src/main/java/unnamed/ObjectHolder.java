package unnamed;

import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miberen.mapapp.WaypointDetailsActivity;

/**
 * Kind 26: the waypoint details screen's photo, once copied from the picked image: the photo is
 * shown in place of the progress panel; on failure the error is shown and the panel removed.
 */
public final class ObjectHolder implements PhotoResultListener {
    public final Object target;
    public final byte kind;

    public ObjectHolder(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPhotoResult(ValuePair result, String error) {
        WaypointDetailsActivity activity = (WaypointDetailsActivity) target;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (result != null) {
            activity.showPhotoFragment((Uri) result.first);
            return;
        }
        if (error != null) {
            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment progress = fm.findFragmentByTag("frag_progress");
        if (progress != null) {
            fm.beginTransaction().remove(progress).commit();
        }
    }
}
