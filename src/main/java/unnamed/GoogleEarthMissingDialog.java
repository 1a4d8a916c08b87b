package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.miberen.sovietmaps.free.R;

/** Says that showing a track in Google Earth needs Google Earth installed. */
public final class GoogleEarthMissingDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached. OK with a null listener just
        // closes the dialog.
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.google_earth_missing)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
