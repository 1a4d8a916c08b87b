/*
 * A system-check step for the notification permission. check records whether the permission is
 * granted, sets a detail message and returns Ok or Error. fix requests the permission only when
 * the last check found it missing; since permissionGranted starts true, fix does nothing until
 * check has run.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.SystemCheckActivity;
import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.util.Objects;

public final class NotificationPermissionCheck extends PermissionCheck {

    public final String permission = "android.permission.POST_NOTIFICATIONS";
    public boolean permissionGranted = true;

    public NotificationPermissionCheck(SystemCheckActivity scActivity) {
        super(scActivity, new SystemCheckDefinition(Objects.requireNonNull(scActivity.getString(R.string.notifications))));
    }

    @Override
    public final CheckResult check(FragmentActivity activity, File file) {
        if (GeoUtils.checkSelfPermission(activity, permission) == 0) {
            detail = new SystemCheckDefinition(Objects.requireNonNull(activity.getString(R.string.successful)), "Success", (byte) 2);
            this.permissionGranted = true;
            return CheckResult.Ok;
        }

        detail = new SystemCheckDefinition(Objects.requireNonNull(activity.getString(R.string.permission_notifications_note)));
        this.permissionGranted = false;
        return CheckResult.Error;
    }

    @Override
    public final void fix(FragmentActivity activity, File file) {
        if (!this.permissionGranted) {
            // 123 is the request code that the permission-result callback receives for this
            // request.
            GeoUtils.requestPermissions(activity, new String[]{permission}, 123);
        }
    }
}
