package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.widget.Toast;

import com.miberen.sovietmaps.free.R;

/**
 * The map's "My location" (menu item 2) and its start action start_locate_me (ActivityAction 16),
 * written from those callers: My location starts locating through the tracking service (locate me:
 * the location pointer shows and the map follows the fixes); once the service locates or records,
 * it is the track recording toggle (the first commit's LocationHelper.toggleTrackRecording, which
 * stays out of the build with its merged class).
 */
public final class QuickActions {
    /**
     * Set once the battery or background location warning was shown, for the life of the process:
     * the next try starts the recording anyway.
     */
    public static boolean batteryWarningShown;

    private QuickActions() {
    }

    /**
     * Starts locating; while the service locates (4 asked, 8 one fix, 4096 following) it starts a
     * recording, and while one runs or is paused (2, 128, 256) it stops it.
     */
    public static void openNavigation(AbstractMapActivity activity, TripServiceBinder binder) {
        if (binder == null) {
            return;
        }
        // 0x118e is 2|4|8|128|256|4096, so any locating or recording state makes the tap toggle
        // the recording. The mask leaves the sign bit clear, so "> 0" means any of these bits is
        // set.
        if ((binder.owner.stateFlags & 0x118e) > 0) {
            toggleTrackRecording(activity, binder);
        } else {
            startLocateMe(activity, binder);
        }
    }

    /** Locate me, once fine location is granted (else it is asked for): the map follows the position. */
    public static void startLocateMe(AbstractMapActivity activity, TripServiceBinder binder) {
        if (binder != null && OverlayHelper.hasLocationPermission(activity)) {
            binder.startLocateMe();
            // Following is switched on only after the service was told to locate.
            activity.setFollowLocation(true);
        }
    }

    /**
     * Starts a recording when none runs or is paused (0x182), after the free version's track limit,
     * the location permission and the power save, battery and background location warnings;
     * otherwise stops it, through StopTrackRecordingDialog when points were recorded.
     */
    static void toggleTrackRecording(AbstractMapActivity activity, TripServiceBinder binder) {
        TrackDatabase tracks = TrackDatabase.holder.get(activity);
        // 0x182 is 2|128|256. With none of these bits set, no recording runs or is paused, so a
        // new one starts.
        if ((binder.owner.stateFlags & 0x182) <= 0) {
            Application application = activity.getApplication();
            boolean fullVersion;
            // Only a positive check is cached, so a free install is checked again on each call.
            if (AppUtils.licenseChecked) {
                fullVersion = true;
            } else {
                fullVersion = PaintFactory.checkPermissions(application.getApplicationContext(), application, 0, 256);
                if (fullVersion) {
                    AppUtils.licenseChecked = true;
                }
            }
            // Free installs stop at 5 stored tracks.
            if (!fullVersion && tracks.countOtherTracks() >= 5L) {
                // The same 5 fills the message's placeholder, so change both together.
                showMessage(activity, null, activity.getString(R.string.dlg_free_version_restricted_to_0_tracks_msg, 5));
                return;
            }
            if (!OverlayHelper.hasLocationPermission(activity)) {
                // Without the location permission nothing starts, and no message is shown here.
                return;
            }
            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            // The power save warning is shown only below API 29.
            if (Build.VERSION.SDK_INT < 29 && powerManager.isPowerSaveMode()) {
                showMessage(activity, null, activity.getString(R.string.warning_power_save_mode));
                return;
            }
            if (!powerManager.isIgnoringBatteryOptimizations(activity.getPackageName()) && !batteryWarningShown) {
                DialogUtils.showDialog(activity, new BatteryOptimizationDialog(), "dialog");
                // Set before the user answers, so the next tap records even if battery
                // optimization stays on.
                batteryWarningShown = true;
                return;
            }
            // The flag is shared with the battery dialog, so at most one of the two warnings shows
            // per process.
            if (Build.VERSION.SDK_INT >= 29 && !batteryWarningShown
                    && GeoUtils.checkSelfPermission(activity, "android.permission.ACCESS_BACKGROUND_LOCATION") != 0) {
                showMessage(activity, activity.getString(R.string.background_location_access),
                        activity.getString(R.string.warning_background_location_access_denied));
                batteryWarningShown = true;
                return;
            }
            binder.startTrackRecord();
            // Return so the start path never falls through into the stop path below.
            return;
        }
        // With recorded points, StopTrackRecordingDialog decides what happens. Without any,
        // recording stops at once.
        if (tracks.hasTrackPoints()) {
            DialogUtils.showDialog(activity, new StopTrackRecordingDialog(), "dialog");
        } else {
            binder.stopTrackRecord();
            Toast.makeText(activity, R.string.no_track_recorded, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The title may be null. The tag "dialog" is the same one the other dialogs here use.
     */
    private static void showMessage(AbstractMapActivity activity, String title, String msg) {
        MessageDialogFragment dialog = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        args.putBoolean("bt.neg.visible", false);
        dialog.setArguments(args);
        DialogUtils.showDialog(activity, dialog, "dialog");
    }
}
