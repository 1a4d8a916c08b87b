/*
 * Shows one row of the layers table, read by _id from the layerId argument, and wires three
 * buttons. Select opens the map activity on that layer, hide toggles the hidden column, and delete
 * removes a user-defined row. After hide or delete, changed asks each ManageLayersListFragment in
 * the same fragment manager to reload, and hide also re-runs onViewCreated so the texts match the
 * new row.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.ManageLayersListFragment;
import com.miberen.mapapp.SovietMilitaryMapsActivity;
import com.miberen.sovietmaps.free.R;

/**
 * Details of the layer given by the "layerId" argument: its name and kind, with buttons to show it
 * as the map's base layer (the map's "layerId" extra), to hide or show it, and to delete a layer
 * the user added.
 */
public final class LayerDetailsFragment extends Fragment {
    private long layerId;
    /**
     * Null until onViewCreated finds the row; the click listeners read it.
     */
    private LoadLayersBlock.LayerRow row;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layer_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layerId = requireArguments().getLong("layerId");
        SQLiteDatabase db = db(requireContext());
        try (Cursor c = db.query("layers", LoadLayersBlock.COLUMNS, "_id=?", new String[]{Long.toString(layerId)}, null, null, null)) {
            if (c.moveToFirst()) {
                row = LoadLayersBlock.read(c);
            }
        }
        // When no row matches the id, the layout keeps its defaults and no listeners are set.
        if (row == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.tv_label)).setText(row.label);
        ((TextView) view.findViewById(R.id.tv_type)).setText(getString(row.overlay ? R.string.overlay : R.string.base_layer)
                + (row.userDefined ? "" : ", " + getString(R.string.built_in)));
        Button select = view.findViewById(R.id.bt_select);
        // Select is hidden for overlays, which are not shown as a base layer.
        select.setVisibility(row.overlay ? View.GONE : View.VISIBLE);
        // the map takes the layer from its intent ("layerId"); it comes back to the top, made again
        select.setOnClickListener(v -> startActivity(new Intent(requireContext(), SovietMilitaryMapsActivity.class)
                .putExtra("layerId", layerId).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
        Button hide = view.findViewById(R.id.bt_hide);
        hide.setText(row.hidden ? R.string.show : R.string.hide);
        hide.setOnClickListener(v -> {
            android.content.ContentValues values = new android.content.ContentValues();
            // Flips the flag of the row read when the view was built: 1 if it was shown, 0 if it
            // was hidden.
            values.put("hidden", row.hidden ? 0 : 1);
            db(requireContext()).update("layers", values, "_id=?", new String[]{Long.toString(layerId)});
            changed();
            // Re-reading the row refreshes the texts and the cached row, so a second tap flips the
            // flag back; setOnClickListener replaces the old listeners rather than adding to them.
            onViewCreated(view, null);
        });
        Button delete = view.findViewById(R.id.bt_delete);
        delete.setVisibility(row.userDefined ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> {
            db(requireContext()).delete("layers", "_id=?", new String[]{Long.toString(layerId)});
            changed();
            FragmentActivity activity = requireActivity();
            // In a Ticker activity only this fragment is removed; in any other activity the whole
            // activity is finished.
            if (!(activity instanceof Ticker)) {
                activity.finish();
            } else {
                getParentFragmentManager().beginTransaction().remove(this).commit();
            }
        });
    }

    private static SQLiteDatabase db(Context ctx) {
        return LayerInfoProvider.holder.get(ctx).db;
    }

    /** A list beside the details (two panes) reads the row again. */
    private void changed() {
        // Each list fragment found is told to load again and is given this layer's id.
        for (Fragment f : getParentFragmentManager().getFragments()) {
            if (f instanceof ManageLayersListFragment) {
                ((ManageLayersListFragment) f).loadLayers(layerId);
            }
        }
    }
}
