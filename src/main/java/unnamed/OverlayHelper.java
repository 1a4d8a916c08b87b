package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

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

    /**
     * Any dialog already tagged "dlg.gps" is removed in the same transaction. This shares the tag
     * with the GPS dialog in LocationHelper.isGpsEnabledOrPrompt, so one replaces the other.
     */
    public static void showNoLocationProviderDialog(FragmentActivity activity) {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Fragment previous = supportFragmentManager.findFragmentByTag("dlg.gps");
        if (previous != null) {
            transaction.remove(previous);
        }
        GpsDisabledDialog dialog = new GpsDisabledDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", activity.getString(R.string.dlg_wrn_no_loc_provider_title));
        bundle.putString("msg", activity.getString(R.string.dlg_wrn_no_loc_provider_msg));
        dialog.setArguments(bundle);
        dialog.show(transaction, "dlg.gps");
    }

    public static void showMyLocation(FragmentActivity activity, TripServiceBinder binder) {
        if (binder != null) {
            // Amazon builds on devices without GPS hardware skip the permission check entirely.
            if (ViewModelScopes.currentStore != StoreType.AMAZON || activity.getPackageManager().hasSystemFeature("android.hardware.location.gps")) {
                Context applicationContext = activity.getApplicationContext();
                String providerId = PreferenceManager.getDefaultSharedPreferences(applicationContext.getApplicationContext())
                        .getString("location_provider_typeid", "ALocationProviderALM");
                boolean useFineLocation;
                // Fine location is asked for with the GPS mouse provider, or when the device GPS
                // exists and is enabled. In every other case coarse location is enough.
                if ((providerId != null ? providerId : "ALocationProviderALM").equals("ALocationProviderGPSMouse")) {
                    useFineLocation = true;
                } else if (applicationContext.getPackageManager().hasSystemFeature("android.hardware.location.gps")) {
                    useFineLocation = ((LocationManager) applicationContext.getSystemService("location")).isProviderEnabled("gps");
                } else {
                    useFineLocation = false;
                }
                String permission;
                if (useFineLocation) {
                    permission = "android.permission.ACCESS_FINE_LOCATION";
                } else {
                    permission = "android.permission.ACCESS_COARSE_LOCATION";
                }
                if (GeoUtils.checkSelfPermission(activity, permission) != 0) {
                    if (!activity.getResources().getBoolean(R.bool.always_show_permission_rationale) && !GeoUtils.shouldShowRequestPermissionRationale(activity, permission)) {
                        GeoUtils.requestPermissions(activity, new String[]{permission}, 18);
                        return;
                    }
                    PermissionRationaleDialog dialog = new PermissionRationaleDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("permission", permission);
                    bundle.putInt("reqCode", 18);
                    dialog.setArguments(bundle);
                    DialogHelper.showDialog(activity, dialog, "dialog");
                    return;
                }
            }
            try {
                // If any of the 0x100c bits is set, locating is stopped, so the same call toggles.
                if ((binder.getState() & 0x100c) > 0) {
                    binder.stopLocateMe();
                    return;
                }
                // A start result of 3 shows the no-provider dialog. Remote failures are swallowed.
                if (binder.startLocateMe() == 3) {
                    showNoLocationProviderDialog(activity);
                }
            } catch (RemoteException e) {
                int logLevel = Defaults2.logLevel;
            }
        }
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
