package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A WMS service's capabilities for one layer. Arguments: "capsUrl" (the service's capabilities
 * URL), "layerId" (the layer's name), "hideNames" (the layer's name not shown). The capabilities
 * document opens in the browser.
 */
public class CapabilitiesDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = requireArguments();
        final String capsUrl = args.getString("capsUrl");
        // Taken whatever its type and appended through its text form.
        Object layer = args.get("layerId");
        // String.valueOf writes "null" for a missing capsUrl instead of throwing.
        StringBuilder msg = new StringBuilder(String.valueOf(capsUrl));
        // hideNames counts as false when absent, so the layer shows unless hidden.
        if (layer != null && !args.getBoolean("hideNames")) {
            msg.append("\n\n").append(layer);
        }
        return new AlertDialog.Builder(requireContext())
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .setNeutralButton("GetCapabilities", (d, which) -> {
                    // Without a URL the button only closes the dialog.
                    if (capsUrl != null) {
                        ViewModelScopes.startIfAny(requireContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(capsUrl)));
                    }
                })
                .create();
    }
}
