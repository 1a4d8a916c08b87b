package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import com.miberen.sovietmaps.free.R;

/**
 * Tells that the folder in the argument "path" can't be written to; its button hands the
 * "action" code back like a {@link MessageDialogFragment}.
 */
public final class NotWritableDialogFragment extends MessageDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The message goes into the arguments before super builds the dialog from them.
        args.putString("msg", getString(R.string.folder_not_writable, args.getString("path")));
        // Only one button is left, because the negative one is hidden.
        args.putBoolean("bt.neg.visible", false);
        return super.onCreateDialog(savedInstanceState);
    }
}
