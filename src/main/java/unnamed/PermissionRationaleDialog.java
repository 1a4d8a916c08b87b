package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.miberen.sovietmaps.free.R;

/**
 * Tells why the location permission is needed before it is asked for: OK requests the argument
 * "permission" (fine location where none is given) with the request code "reqCode".
 */
public class PermissionRationaleDialog extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The request goes through requireActivity at click time, so the dialog must still be
        // attached. A missing "reqCode" gives 0.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.permission_location_title)
                .setMessage(R.string.permission_location_note)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> GeoUtils.requestPermissions(requireActivity(),
                        new String[]{args.getString("permission", "android.permission.ACCESS_FINE_LOCATION")}, args.getInt("reqCode")))
                .create();
    }
}
