/*
 * Builds the battery optimization warning as an AlertDialog with a neutral button and a positive
 * button. Each button gets its own BatteryDialogClickListener, built from the activity, this
 * fragment and a mode byte: 0 for the neutral button and 1 for continue anyway.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.miberen.sovietmaps.free.R;

/**
 * Warns about active battery optimization and offers to change it or to continue anyway.
 */
public final class BatteryOptimizationDialog extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity requireActivity = requireActivity();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity);

        alertDialogBuilder.setMessage(R.string.warning_battery_optimization);
        // The neutral button's label comes from a boolean resource: apply when
        // hasRequestIgnoreBatteryOptimizationPermission is true, otherwise open settings.
        alertDialogBuilder.setNeutralButton(requireActivity.getResources().getBoolean(R.bool.hasRequestIgnoreBatteryOptimizationPermission) ? R.string.apply : R.string.open_settings, new BatteryDialogClickListener(requireActivity, this, (byte) 0));
        alertDialogBuilder.setPositiveButton(R.string.continue_anyway, new BatteryDialogClickListener(requireActivity, this, (byte) 1));

        AlertDialog alertDialog = alertDialogBuilder.create();

        return alertDialog;
    }
}
