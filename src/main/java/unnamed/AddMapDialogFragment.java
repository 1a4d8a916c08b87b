package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.miberen.mapapp.wizard.AddTiledOnlineLayerFragmentActivity2;
import com.miberen.mapapp.wizard.AddWMSLayerFragmentActivity2;
import com.miberen.sovietmaps.free.R;

/**
 * Which kind of map to add: an online tiled map (its wizard), a WMS map (its wizard), or
 * a map file picked on the device (handed to the add-map assistant through ActivityResultHandler).
 */
public final class AddMapDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] kinds = {getString(R.string.add_map_tiled_online), getString(R.string.add_map_wms),
                getString(R.string.add_map_file)};
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.add_map)
                .setItems(kinds, (d, which) -> {
                    switch (which) {
                        case 0:
                            startActivity(new Intent(requireContext(), AddTiledOnlineLayerFragmentActivity2.class));
                            break;
                        case 1:
                            startActivity(new Intent(requireContext(), AddWMSLayerFragmentActivity2.class));
                            break;
                        default:
                            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
                            requireActivity().startActivityForResult(pick, ActivityResultHandler.REQUEST_PICK_MAP_FILE);
                            break;
                    }
                })
                .create();
    }
}
