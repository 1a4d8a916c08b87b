/*
 * Handles a button of the battery optimisation warning. The mode fixed at construction decides
 * whether a screen is opened before the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.miberen.sovietmaps.free.R;

/**
 * The battery optimisation warning's buttons: mode 0 asks for the exemption (where the app holds
 * that permission) or opens the battery settings; mode 1 continues without it.
 */
public final class BatteryDialogClickListener implements DialogInterface.OnClickListener {
    public final FragmentActivity activity;
    public final DialogFragment dialog;
    public final byte mode;

    public BatteryDialogClickListener(FragmentActivity activity, DialogFragment dialog, byte mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        if (mode == 0) {
            // A boolean resource picks the path: either the system prompt that asks to exempt this
            // package, or else the general battery settings screen.
            if (activity.getResources().getBoolean(R.bool.hasRequestIgnoreBatteryOptimizationPermission)) {
                activity.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                        Uri.parse("package:" + activity.getPackageName())));
            } else {
                DirectionTable.openBatterySettings(activity);
            }
        }
        // This runs for every mode, so any mode other than 0 only closes the dialog.
        dialog.dismiss();
    }
}
