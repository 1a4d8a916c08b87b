/*
 * Static helpers that the map screens call before asking the bound trip service
 * (TripServiceBinder) for location work: navigating to a waypoint, starting route navigation and
 * toggling locate-me. Before the service call these paths check the location permission, except in
 * a few provider or store cases, and canStart and startRoute also check that GPS is on. A missing
 * permission or disabled GPS brings up a rationale dialog, a system request or the GPS dialog, and
 * the call gives up for now. canStart and startRoute store their waypoint or track id in a static
 * field before any check. A RemoteException from the service ends as a false or failed result, not
 * a thrown exception. The other helpers open app settings, show a toast or dialog, and build the
 * busy-service message from state flags.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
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
    /**
     * Only static members; the private constructor keeps the class from being instantiated.
     */
    private OverlayHelper() {
    }

    /** Each of the first length elements must be non-null. */
    public static void checkElementsNotNull(int length, Object[] array) {
        // Only indexes 0 to length-1 are checked; a length above array.length throws
        // ArrayIndexOutOfBoundsException, and the first null found stops the loop with its index
        // in the message, e.g. a null at 2 gives "at index 2".
        for (int i = 0; i < length; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
    }

    /** Opens the system's settings page of this app (permissions, storage, ...). */
    public static void showAppDetails(Activity activity) {
        // The settings action needs a package: URI naming this app, which Uri.fromParts builds
        // from the activity's package name with no fragment.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** Tells that a permission the app asked for was denied. */
    public static void showPermissionDenied(Context ctx) {
        Toast.makeText(ctx, R.string.permission_denied, Toast.LENGTH_LONG).show();
    }

    /**
     * Track id that startRoute last stored before its permission and GPS checks; it keeps its
     * initial -1 until then, and only startRoute in this class writes it.
     */
    public static long pendingTrackId = -1L;
    /**
     * Waypoint that canStart last received; it is stored before the checks, so it is set even when
     * canStart returns false.
     */
    public static Waypoint pendingFix;

    /**
     * Returns true only when the activity is present and not finishing, fine location is granted
     * (asked for with request code 19), GPS is on and the service accepts navigateTo with the
     * waypoint's coordinates, id and name; every other outcome, a RemoteException included, gives
     * false.
     */
    public static boolean canStart(FragmentActivity activity, TripServiceBinder binder, Waypoint waypoint) {
        pendingFix = waypoint;

        // The order matters: a null or finishing activity short-circuits before any prompt, and
        // the GPS dialog is only reached once the permission is granted.
        if (activity != null && !activity.isFinishing() && checkLocationPermission(activity, 19) && isGpsEnabledOrPrompt(activity)) {
            try {
                Location l = waypoint.location;
                return binder.navigateTo(l.getLatitude(), l.getLongitude(), waypoint.id, waypoint.name);
            } catch (RemoteException ignore) {
                int logLevel = Defaults2.logLevel;
                return false;
            }
        }
        return false;
    }

    /**
     * Reports through callback, not a return value: NavigationStartResult(false, null, 6) when the
     * permission or GPS check fails or the route can't be loaded, a result with code 4 after the
     * service's startRouteNavigation, and on the new-navigation path the callback is passed to
     * MultiStepSuspendTask.
     */
    public static void startRoute(FragmentActivity activity, TripServiceBinder binder, boolean noNavigation, long trackId, OneArgFunction callback) {
        Context appCtx = activity.getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appCtx);
        // An absent preference falls back to "ALocationProviderALM", and the null check below
        // applies the same default to a null value.
        String locationProviderId = prefs.getString("location_provider_typeid", "ALocationProviderALM");
        if (locationProviderId == null) locationProviderId = "ALocationProviderALM";

        // With the "ALocationProviderGPSMouse" provider the permission and GPS checks are both
        // skipped and pendingTrackId is left unchanged; any other provider id goes through them
        // with request code 21.
        if (!locationProviderId.equals("ALocationProviderGPSMouse")) {
            pendingTrackId = trackId;
            if (!checkLocationPermission(activity, 21)) {
                callback.invoke(new NavigationStartResult(false, null, 6));
                return;
            }
            if (!isGpsEnabledOrPrompt(activity)) {
                callback.invoke(new NavigationStartResult(false, null, 6));
                return;
            }
        }

        // A null RouteRecord, e.g. for a trackId with no stored route, ends with the code-6
        // failure result.
        RouteRecord rr = ((RouteDatabase) RouteDatabase.holder.get(activity)).loadRoute(trackId);
        if (rr == null) {
            callback.invoke(new NavigationStartResult(false, null, 6));
            return;
        }

        // The new navigation runs asynchronously only when it is enabled by resource, allowed by
        // the caller and supported by the route (it has turn instructions).
        if (!noNavigation && activity.getResources().getBoolean(R.bool.use_new_navigation) && rr.hasInstructions) {
            TaskDispatcher defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
            // The task is launched in a scope on MainDispatcherHolder.dispatcher and gets the
            // binder, callback, activity and loaded route.
            CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new MultiStepSuspendTask(binder, callback, activity, rr, null, (byte) 25), 3);

        } else {

            try {
                // The service's answer is passed on as is with the trackId and code 4, so a false
                // from the service is still reported with code 4; only a RemoteException gives the
                // code-6 failure.
                boolean started = binder.startRouteNavigation(trackId);
                callback.invoke(new NavigationStartResult(started, Long.valueOf(trackId), 4));
            } catch (RemoteException ignored) {
                int logLevel = Defaults2.logLevel;
                callback.invoke(new NavigationStartResult(false, null, 6));
            }
        }
    }

    /** The map's name for startRoute. */
    public static void showOverlayDialog(FragmentActivity activity, TripServiceBinder binder, boolean noNavigation, long routeId, OneArgFunction callback) {
        startRoute(activity, binder, noNavigation, routeId, callback);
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
     * Returns true only when ACCESS_FINE_LOCATION is already granted; otherwise it shows a
     * rationale dialog or makes a system request with paramInt as request code and returns false,
     * so callers must try again once the user has answered.
     */
    public static boolean checkLocationPermission(FragmentActivity paramFragmentActivity, int paramInt) {
        String str = "android.permission.ACCESS_FINE_LOCATION";
        if (GeoUtils.checkSelfPermission(paramFragmentActivity, str) != PackageManager.PERMISSION_GRANTED) {
            // From API 29 the rationale is LocationPermissionRationaleDialog, which gets only the
            // request code; older versions use PermissionRationaleDialog, which also gets the
            // permission name.
            if (Build.VERSION.SDK_INT >= 29) {
                Resources res = paramFragmentActivity.getResources();
                // The always_show_permission_rationale resource forces the rationale even when the
                // system would not ask for one; without either, the request goes straight to the
                // system.
                if (res.getBoolean(R.bool.always_show_permission_rationale) || GeoUtils.shouldShowRequestPermissionRationale(paramFragmentActivity, str)) {
                    LocationPermissionRationaleDialog localRationaleDialog = new LocationPermissionRationaleDialog();
                    Bundle localBundle = new Bundle();
                    localBundle.putInt("reqCode", paramInt);
                    localRationaleDialog.setArguments(localBundle);
                    DialogHelper.showDialog(paramFragmentActivity, localRationaleDialog, "dialog");
                } else {
                    GeoUtils.requestPermissions(paramFragmentActivity, new String[]{str}, paramInt);
                }
            } else {
                if (!paramFragmentActivity.getResources().getBoolean(R.bool.always_show_permission_rationale) && !GeoUtils.shouldShowRequestPermissionRationale(paramFragmentActivity, str)) {
                    GeoUtils.requestPermissions(paramFragmentActivity, new String[]{str}, paramInt);
                } else {
                    PermissionRationaleDialog localPermissionRationaleDialog = new PermissionRationaleDialog();
                    Bundle localBundle = new Bundle();
                    localBundle.putString("permission", str);
                    localBundle.putInt("reqCode", paramInt);
                    localPermissionRationaleDialog.setArguments(localBundle);
                    DialogHelper.showDialog(paramFragmentActivity, localPermissionRationaleDialog, "dialog");
                }
            }
            return false;
        }
        return true;
    }

    public static boolean isGpsEnabledOrPrompt(FragmentActivity paramFragmentActivity) {
        // Only the "gps" provider counts, so network location alone still brings up the dialog.
        if (((LocationManager) paramFragmentActivity.getSystemService("location")).isProviderEnabled("gps")) {
            return true;
        }
        FragmentManager supportFragmentManager = paramFragmentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // An earlier "dlg.gps" dialog is removed in the same transaction that shows the new one,
        // so repeated calls replace it rather than stacking copies.
        Fragment localFragment = supportFragmentManager.findFragmentByTag("dlg.gps");
        if (localFragment != null) {
            transaction.remove(localFragment);
        }
        new GpsDisabledDialog().show(transaction, "dlg.gps");
        return false;
    }

    /**
     * Reuses GpsDisabledDialog under the same "dlg.gps" tag with title and msg arguments for the
     * no-provider warning, so it replaces a GPS dialog already showing, and the other way round.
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

    /**
     * Toggles locate-me on the service; with a null binder nothing happens.
     */
    public static void showMyLocation(FragmentActivity activity, TripServiceBinder binder) {
        if (binder != null) {
            // The permission check is skipped only for the Amazon store build on a device without
            // the GPS feature, which goes straight to the service call.
            if (ViewModelScopes.currentStore != StoreType.AMAZON || activity.getPackageManager().hasSystemFeature("android.hardware.location.gps")) {
                Context applicationContext = activity.getApplicationContext();
                String providerId = PreferenceManager.getDefaultSharedPreferences(applicationContext.getApplicationContext())
                        .getString("location_provider_typeid", "ALocationProviderALM");
                // Fine location is asked for with the GPS mouse provider or when the device's GPS
                // provider is on; otherwise coarse is enough, e.g. a phone with GPS hardware
                // switched off asks only for ACCESS_COARSE_LOCATION.
                boolean useFineLocation;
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
                // 0 is PackageManager.PERMISSION_GRANTED; a missing permission ends the call after
                // the request or rationale dialog (request code 18) without touching the service.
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
                // When the service state shares any bit with 0x100c, locate-me is stopped and the
                // call returns; otherwise it is started, and a return of 3 from startLocateMe
                // brings up the no-provider dialog.
                if ((binder.getState() & 0x100c) > 0) {
                    binder.stopLocateMe();
                    return;
                }
                if (binder.startLocateMe() == 3) {
                    showNoLocationProviderDialog(activity);
                }
            } catch (RemoteException e) {
                int logLevel = Defaults2.logLevel;
            }
        }
    }

    /**
     * With none of the checked bits set it returns err_service_not_idle alone; otherwise, e.g. for
     * flags 0x480 (0x80 and 0x400), it gives the header followed by bullets for track_record and
     * navigation_active, always in the order below.
     */
    public static String getErrorMessage(final Context context, final int flags) {
        boolean recording = (flags & 0x80) > 0;
        boolean goTo = (flags & 0x200) > 0;
        boolean navRunning = (flags & 0x400) > 0;
        boolean followPos = (flags & 0x1000) > 0;
        // Unlike the single-bit checks above, 0x36 spans several bits, and any one of them sets
        // waitForLoc.
        boolean waitForLoc = (flags & 0x36) > 0;
        if (!recording && !goTo && !navRunning && !followPos && !waitForLoc) {
            return context.getString(R.string.err_service_not_idle);
        }

        final StringBuilder sb = new StringBuilder(context.getString(R.string.the_following_operations_are_running));
        if (recording) {
            // Only this bullet is preceded by a blank line; when recording is off, the first
            // bullet follows the header on the next line with no blank line between.
            sb.append("\n\n\u2022 ");
            sb.append(context.getString(R.string.track_record));
        }
        if (goTo) {
            sb.append("\n\u2022 ");
            sb.append(context.getString(R.string.goto_active));
        }
        if (navRunning) {
            sb.append("\n\u2022 ");
            sb.append(context.getString(R.string.navigation_active));
        }
        if (followPos) {
            sb.append("\n\u2022 ");
            sb.append(context.getString(R.string.follow_position));
        }
        if (waitForLoc) {
            sb.append("\n\u2022 ");
            sb.append(context.getString(R.string.waiting_for_location));
        }
        return sb.toString();
    }
}
