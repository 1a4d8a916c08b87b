package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.manager.LayerManager;
import com.miberen.mapapp.model.BBox84;
import com.miberen.sovietmaps.free.R;

/**
 * Shown by the map when the layer it switched to has no tile at the map centre: go to the layer's
 * area ("bbox", zoomed within "minz".."maxz") or, with "showSwitchBt", back to the layer
 * "prevLayerId".
 */
public final class LayerSwitchDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws if the dialog was shown without arguments.
        final Bundle args = requireArguments();
        // Only a host of type AbstractMapActivity works; any other activity fails this cast.
        final AbstractMapActivity map = (AbstractMapActivity) requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(map)
                .setMessage(R.string.layer_not_covering_area)
                .setPositiveButton(R.string.goto_layer_area, (d, w) -> {
                    // The arguments are read at click time. Without "bbox" the button only closes
                    // the dialog.
                    BBox84 bbox = args.getParcelable("bbox");
                    if (bbox != null) {
                        map.centerOnBounds(bbox, args.getInt("minz"), args.getInt("maxz"));
                    }
                });
        // -1 means there is no previous layer. The switch-back button needs this id and
        // "showSwitchBt" together.
        final long prevLayerId = args.getLong("prevLayerId", -1L);
        if (args.getBoolean("showSwitchBt") && prevLayerId != -1L) {
            builder.setNegativeButton(R.string.switch_back_layer, (d, w) -> {
                TiledMapLayer layer = LayerManager.Companion.getInstance(map).getTiledMapLayer(map, prevLayerId);
                // A null layer leaves the map as it is.
                if (layer != null) {
                    map.setMapLayer(layer, false);
                }
            });
        }
        return builder.create();
    }
}
