/*
 * Location permission check with two modes. Mode 0 tests only background location access. Any
 * other mode tests, in order, that the GPS provider is on, that fine location is granted and that
 * background access is granted, and stores a user-facing message in detail. check also sets
 * permissionGranted, and fix reads that flag to choose its remedy, so fix depends on an earlier
 * call to check. In mode 0 fix requests background access when it is missing; otherwise fix either
 * opens location settings or requests the permissions still needed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.util.Objects;

public final class LocationPermissionCheck extends PermissionCheck {
    public boolean permissionGranted;
    public boolean requestEnabled;
    public final byte mode;

    public LocationPermissionCheck(Context context, SystemCheckDefinition check, byte mode) {
        super(context, check);
        this.mode = mode;
    }

    @Override
    public final CheckResult check(FragmentActivity activity, File file) {
        switch (mode) {
            case 0: {
                // Below SDK 29 background location is not a separate permission, so the check
                // passes; a permission result of 0 counts as granted.
                boolean ok = Build.VERSION.SDK_INT < 29 || GeoUtils.checkSelfPermission(activity, "android.permission.ACCESS_BACKGROUND_LOCATION") == 0;
                this.permissionGranted = ok;
                return ok ? CheckResult.Ok : CheckResult.Error;
            }
            default: {
                // The cast assumes the "location" system service is a LocationManager.
                Object systemService = activity.getSystemService("location");
                // With GPS off, detail holds the title and message joined by a newline, and the
                // permission checks below are not reached.
                if (!((LocationManager) systemService).isProviderEnabled("gps")) {
                    this.detail = new SystemCheckDefinition(StringFormatter.concat(activity.getString(R.string.dlg_wrn_no_loc_provider_title), "\n", activity.getString(R.string.dlg_wrn_no_loc_provider_msg)), "no location provider enabled", (byte) 2);
                    // Set, so that fix opens the location settings, where GPS is switched on.
                    this.permissionGranted = true;
                    return CheckResult.Error;
                }
                // Fine location is tested before background access, so a missing fine permission
                // is the error reported even when both are missing.
                boolean fineLocation = GeoUtils.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == 0;
                if (fineLocation) {
                    boolean bgAllowed = Build.VERSION.SDK_INT < 29 || GeoUtils.checkSelfPermission(activity, "android.permission.ACCESS_BACKGROUND_LOCATION") == 0;
                    if (bgAllowed) {
                        // With both permissions granted, detail shows the last known location in
                        // the user's coordinate format, or the plain success string when no
                        // location is known.
                        Location lastLocation = LocationUtils.getLastKnownLocation(activity);
                        if (lastLocation != null) {
                            AppSettings2 formatter = CoordFormats.getFormatter(activity);
                            this.detail = new SystemCheckDefinition(AppSettings2.formatLocation(formatter, activity, lastLocation));
                        } else {
                            this.detail = new SystemCheckDefinition(Objects.requireNonNull(activity.getString(R.string.successful)), "Success", (byte) 2);
                        }
                        return CheckResult.Ok;
                    }
                    // Fine is granted but background is not; clearing the flag makes fix request
                    // permissions instead of opening settings.
                    this.detail = new SystemCheckDefinition(Objects.requireNonNull(activity.getString(R.string.warning_background_location_access_denied)));
                    this.permissionGranted = false;
                    return CheckResult.Error;
                }
                // Without fine location access the result is an error and fix will request
                // permissions.
                this.detail = new SystemCheckDefinition(StringFormatter.concat(activity.getString(R.string.permission_location_title), "\n", activity.getString(R.string.permission_location_note)), "no location access permission", (byte) 2);
                this.permissionGranted = false;
                return CheckResult.Error;
            }
        }
    }

    @Override
    public final void fix(FragmentActivity activity, File file) {
        switch (this.mode) {
            case 0:
                // A true flag means the last check found background access granted, so there is
                // nothing to request.
                if (this.permissionGranted) return;
                GeoUtils.requestPermissions(activity, new String[]{"android.permission.ACCESS_BACKGROUND_LOCATION"}, 47156);
                return;
            default:
                // check sets this flag when it finds GPS off and clears it when a permission is
                // missing, so true leads to the location settings screen.
                if (this.permissionGranted) {
                    try {
                        activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                        return;
                    } catch (Exception ex) {
                        Toast.makeText(activity, ex.getLocalizedMessage(), 0).show();
                        return;
                    }
                }
                // The platform requires background access to be requested apart from foreground
                // access on SDK 30 and above. So on SDK 31 with fine denied, fine and coarse are
                // requested; once fine is granted, a later fix asks for background alone. SDK 29
                // asks for fine and background together, and older releases ask only for fine.
                int sdk = Build.VERSION.SDK_INT;
                String[] perms = sdk >= 30 ? 
                        (GeoUtils.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == 0 ? 
                                new String[]{"android.permission.ACCESS_BACKGROUND_LOCATION"} : 
                                new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}) : 
                        (sdk == 29 ? 
                                new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION"} : 
                                new String[]{"android.permission.ACCESS_FINE_LOCATION"});
                // The outcome comes back through the activity's permission result callback under
                // request code 123.
                GeoUtils.requestPermissions(activity, perms, 123);
                return;
        }
    }
}
