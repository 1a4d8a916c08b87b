package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.miberen.sovietmaps.free.R;

/**
 * Overlay and screen helpers.
 */
public final class OverlayHelper {
    private OverlayHelper() {
    }

    /** Each of the first length elements must be non-null. */
    public static void checkElementsNotNull(int length, Object[] array) {
        for (int i = 0; i < length; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
    }

    /** Opens the system's settings page of this app (permissions, storage, ...). */
    public static void showAppDetails(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** Tells that a permission the app asked for was denied. */
    public static void showPermissionDenied(Context ctx) {
        Toast.makeText(ctx, R.string.permission_denied, Toast.LENGTH_LONG).show();
    }
}
