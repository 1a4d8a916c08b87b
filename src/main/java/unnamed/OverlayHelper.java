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

    /** Goto: the tracking service leads to the waypoint; true when it took it as its target. */
    public static boolean canStart(androidx.fragment.app.FragmentActivity activity, TripServiceBinder binder, Waypoint waypoint) {
        if (!hasLocationPermission(activity)) {
            return false;
        }
        android.location.Location l = waypoint.getLocation();
        try {
            return binder.navigateTo(l.getLatitude(), l.getLongitude(), waypoint.id, waypoint.name);
        } catch (android.os.RemoteException e) {
            return false;
        }
    }

    /** The tracking service follows the stored route; onStarted runs once it did. */
    public static void startRoute(androidx.fragment.app.FragmentActivity activity, TripServiceBinder binder, boolean noNavigation, long routeId, Runnable onStarted) {
        if (startRouteNavigation(activity, binder, routeId) && onStarted != null) {
            onStarted.run();
        }
    }

    /** As startRoute, the result handed on as a SelectionEvent (with the route's id when it started). */
    public static void showOverlayDialog(androidx.fragment.app.FragmentActivity activity, TripServiceBinder binder, boolean noNavigation, long routeId, OneArgFunction callback) {
        boolean started = startRouteNavigation(activity, binder, routeId);
        callback.invoke(new SelectionEvent<Object>(started, started ? Long.valueOf(routeId) : null, null));
    }

    static boolean startRouteNavigation(androidx.fragment.app.FragmentActivity activity, TripServiceBinder binder, long routeId) {
        if (!hasLocationPermission(activity)) {
            return false;
        }
        try {
            return binder.startRouteNavigation(routeId);
        } catch (android.os.RemoteException e) {
            return false;
        }
    }

    /** True when fine location is granted; else it is asked for (request code 21) and false comes back. */
    static boolean hasLocationPermission(androidx.fragment.app.FragmentActivity activity) {
        String permission = android.Manifest.permission.ACCESS_FINE_LOCATION;
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{permission}, 21);
        return false;
    }

    /** What the tracking service is busy with, by its state flags, one line each. */
    public static String getErrorMessage(Context ctx, int stateFlags) {
        StringBuilder sb = new StringBuilder();
        if ((stateFlags & 0x82) > 0) sb.append(ctx.getString(R.string.recording_track)).append('\n');
        if ((stateFlags & 0x100) > 0) sb.append(ctx.getString(R.string.track_paused)).append('\n');
        if ((stateFlags & 0xC60) > 0) sb.append(ctx.getString(R.string.navigation_active)).append('\n');
        if ((stateFlags & 0x210) > 0) sb.append(ctx.getString(R.string.goto_active)).append('\n');
        if ((stateFlags & 0x1004) > 0) sb.append(ctx.getString(R.string.follow_position)).append('\n');
        return sb.toString().trim();
    }

    /**
     * What an overlay dialog picked (ActionDispatcher kind 0): a stored item by id or a POI, acted
     * on only when enabled.
     */
    public static final class SelectionEvent<P> {
        public final boolean enabled;
        public final Long selectedId;
        public final P poi;

        public SelectionEvent(boolean enabled, Long selectedId, P poi) {
            this.enabled = enabled;
            this.selectedId = selectedId;
            this.poi = poi;
        }
    }
}
