package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.miberen.mapapp.SystemCheckActivity;

/**
 * Click on a system check in the grid: once the check has finished, its fix is started (settings
 * page or permission request).
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final SystemCheckActivity activity;
    public final byte kind;

    public ItemClickListener(SystemCheckActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PermissionCheck check = (PermissionCheck) parent.getItemAtPosition(position);
        // A tap on a check that is still running does nothing; its fix waits until the check ends.
        if (!check.running) {
            // The fix gets the app's cache root along with the activity.
            check.fix(activity, AppUtils.getCacheRoot(activity));
        }
    }
}
