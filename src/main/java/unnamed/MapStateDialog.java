/*
 * Shows a dialog asking for a name, and on OK stores what the map shows as one row of the
 * "mapdatasets" table. The dialog arguments supply the area, zoom, scale, base map, overlays and
 * item ids; save turns them into ContentValues and inserts the row. A short toast confirms the
 * save.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Saves what the map shows as a map data set under a name: its area ("mapBBox", north,east,south,
 * west), "zoom", "scale", base map ("baseMapID"), overlays ("overlayIDs") and the ids of the shown
 * waypoints, tracks, routes and shapes.
 */
public final class MapStateDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The same context is kept in the OK handler, so save runs with it after the dialog has
        // been built.
        Context context = requireContext();
        EditText name = new EditText(context);
        name.setHint(R.string.name);
        return new AlertDialog.Builder(context)
                .setTitle(R.string.save)
                .setView(name)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> save(context, name.getText().toString()))
                .create();
    }

    private void save(Context context, String name) {
        // requireArguments throws if the fragment was started without arguments.
        Bundle args = requireArguments();
        String bbox = args.getString("mapBBox");
        // The parts come in north, east, south, west order, so indexes 0 and 2 are latitudes and 1
        // and 3 are longitudes.
        String[] nesw = bbox.split(",");
        ContentValues values = new ContentValues();
        // Each save gets a fresh random uuid, so saving the same view twice gives two rows.
        values.put("uuid", UUID.randomUUID().toString());
        values.put("name", name);
        // the list reads only rows with a description
        values.put("desc", "");
        values.put("time", System.currentTimeMillis());
        // The centre is the midpoint of the box: "50,10,48,8" gives cLat (50+48)/2 = 49 and cLon
        // (10+8)/2 = 9.
        values.put("cLat", (Double.parseDouble(nesw[0]) + Double.parseDouble(nesw[2])) / 2);
        values.put("cLon", (Double.parseDouble(nesw[1]) + Double.parseDouble(nesw[3])) / 2);
        values.put("bbox", bbox);
        values.put("zoom", args.getInt("zoom"));
        values.put("scale", args.getFloat("scale"));
        values.put("basemapUUID", args.getString("baseMapID"));
        ArrayList<String> overlays = args.getStringArrayList("overlayIDs");
        if (overlays != null) {
            // ArrayList.remove(Object) drops the first null entry, so that one is not joined as
            // the text "null".
            overlays.remove(null);
            if (!overlays.isEmpty()) {
                // The column is written only when at least one overlay id is left; otherwise it is
                // left out of the row.
                values.put("overlayUUIDs", String.join(",", overlays));
            }
        }
        // Each id array that is present is stored under the same key as a comma list. For example
        // {3, 7} becomes "3,7", and an empty array becomes "".
        for (String key : new String[]{"wpIDs", "trackIDs", "routeIDs", "shapeIDs"}) {
            long[] ids = args.getLongArray(key);
            if (ids != null) {
                StringBuilder joined = new StringBuilder();
                for (long id : ids) {
                    // A comma goes in front of every id except the first.
                    joined.append(joined.length() > 0 ? "," : "").append(id);
                }
                values.put(key, joined.toString());
            }
        }
        new MapDataSetStore(context).database.insert("mapdatasets", null, values);
        Toast.makeText(context, R.string.changes_saved, Toast.LENGTH_SHORT).show();
    }
}
