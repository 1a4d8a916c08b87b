/*
 * Dialog that reports the path of an exported file, with an OK button to close it.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.miberen.sovietmaps.free.R;

/** Says where an exported file (the furi argument) was written. */
public final class FileExportedDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws when the dialog was created without arguments; a missing "furi"
        // entry only leaves the message empty.
        Uri uri = requireArguments().getParcelable("furi");
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.file_exported)
                .setMessage(uri != null ? uri.getPath() : null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
