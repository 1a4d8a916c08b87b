package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.miberen.sovietmaps.free.R;

/** The add-map menu: an online tiled map, a WMS map, or a map archive on the device. */
public final class ExtrasDialogFragment extends DialogFragment {
    private static final String[] SCREENS = {
            "com.miberen.mapapp.AddTiledOnlineLayerFragmentActivity",
            "com.miberen.mapapp.AddWMSLayerFragmentActivity",
            "com.miberen.mapapp.AddLocalCacheArchiveActivity"};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        String[] labels = {context.getString(R.string.online_map), "WMS", context.getString(R.string.map_archive)};
        return new AlertDialog.Builder(context)
                .setTitle(R.string.add_map)
                .setItems(labels, (dialog, which) -> startActivity(new Intent().setClassName(context, SCREENS[which])))
                .create();
    }
}
