/*
 * Reads the id, overlay flag and opacity of each matching layers row into a ListItem, and writes
 * one row's opacity back by its id.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * The layers table as the legend reads it: a row's kind (base layer or overlay) and opacity.
 */
public final class LayerInfoDao implements LayerInfoSource {
    private final LayerInfoProvider provider;

    public LayerInfoDao(LayerInfoProvider provider) {
        this.provider = provider;
    }

    @Override
    public ArrayList<ListItem> query(String where, String[] args, String orderBy) {
        ArrayList<ListItem> rows = new ArrayList<>();
        // Try-with-resources closes the cursor even when a read throws.
        try (Cursor c = provider.db.query("layers", new String[]{"_id", "overlay", "opacity"}, where, args, null, null, orderBy)) {
            while (c.moveToNext()) {
                // Any non-zero overlay value maps to BaseLayerAndOverlay and zero maps to
                // BaseLayer. A null opacity reads as 100, fully opaque.
                rows.add(new ListItem(c.getLong(0), c.getInt(1) != 0 ? LayerType.BaseLayerAndOverlay : LayerType.BaseLayer,
                        c.isNull(2) ? 100.0F : c.getFloat(2)));
            }
        }
        return rows;
    }

    /** Stores a layer's opacity (0-100). */
    public void setOpacity(long id, float opacity) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("opacity", opacity);
        // An id that matches no row updates nothing and raises no error.
        provider.db.update("layers", values, "_id=?", new String[]{String.valueOf(id)});
    }
}
