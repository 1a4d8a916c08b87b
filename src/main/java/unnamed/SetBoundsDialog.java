/*
 * Builds an OK/cancel dialog from its arguments bundle. On OK it reads the parcelled bounds and
 * zoom range and asks the hosting map activity to center on them.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.miberen.mapapp.model.BBox84;

/**
 * Asks "msg"; on yes the map goes to the layer's area "bbox", zoomed within "minz".."maxz".
 */
public final class SetBoundsDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = requireArguments();
        return new AlertDialog.Builder(requireActivity())
                .setMessage(args.getString("msg"))
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    BBox84 bbox = args.getParcelable("bbox");
                    // Nothing happens when the bundle has no bbox or when the host is not a map
                    // activity. A missing minz or maxz reads as 0.
                    if (bbox != null && getActivity() instanceof AbstractMapActivity) {
                        ((AbstractMapActivity) getActivity()).centerOnBounds(bbox, args.getInt("minz"), args.getInt("maxz"));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
