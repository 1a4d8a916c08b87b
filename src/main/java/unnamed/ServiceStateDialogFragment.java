package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.miberen.sovietmaps.free.R;

/** Tells that the step is not possible while the tracking service records or navigates. */
public final class ServiceStateDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only an OK button with no action: the dialog informs and changes nothing. Back also
        // closes it.
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.service_busy)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
