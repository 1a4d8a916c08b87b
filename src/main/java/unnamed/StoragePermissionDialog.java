package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.miberen.mapapp.GoProActivity;
import com.miberen.sovietmaps.free.R;

/**
 * Told when a feature of the full version is picked without it: says so and offers the full
 * version's page.
 */
public final class StoragePermissionDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog only offers the page. Cancelling closes it and does nothing else.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.dlg_pro_version_feature_title)
                .setMessage(R.string.dlg_pro_version_feature_msg)
                .setPositiveButton(R.string.more_info, (d, w) ->
                        startActivity(new Intent(requireActivity(), GoProActivity.class)))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
