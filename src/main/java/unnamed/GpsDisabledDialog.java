package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import com.miberen.sovietmaps.free.R;

/**
 * Tells that no location provider is on (arguments "title" and "msg", as a message dialog);
 * shown by OverlayHelper.showNoLocationProviderDialog under the tag "dlg.gps", and without
 * arguments by OverlayHelper.isGpsEnabledOrPrompt, which it then tells with the same texts.
 */
public final class GpsDisabledDialog extends MessageDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Defaults are filled only when no arguments were given, so a supplied title and msg are
        // kept.
        if (getArguments() == null) {
            Bundle args = new Bundle();
            args.putString("title", getString(R.string.dlg_wrn_no_loc_provider_title));
            args.putString("msg", getString(R.string.dlg_wrn_no_loc_provider_msg));
            setArguments(args);
        }
        // The parent builds the dialog from the arguments, so they must be set before this call.
        return super.onCreateDialog(savedInstanceState);
    }
}
