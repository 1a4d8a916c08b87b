package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.miberen.sovietmaps.free.R;

/**
 * The map menu's "compare maps" dialog (item 50). The compare-maps screen it leads to is not in the
 * code, so it shows its title only.
 */
public final class MenuInfoDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.compare_maps)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
