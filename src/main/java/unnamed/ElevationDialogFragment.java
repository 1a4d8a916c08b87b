package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.miberen.sovietmaps.free.R;

/** The dialog a track list opens for an elevation profile (argument "elevId"). */
public final class ElevationDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button gets no listener, so tapping it only dismisses the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.elevation)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
