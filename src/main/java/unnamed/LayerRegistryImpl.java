package unnamed;

import android.content.ContentValues;
import android.content.Context;

import de.miberen.tilemapview.tcs.CustomTileCacheInfo;

import java.util.ArrayList;
import java.util.UUID;

/** The layers table as the add-layer wizards store a new layer in it. */
public final class LayerRegistryImpl implements LayerRegistry {
    private final LayerInfoProvider lip;

    public LayerRegistryImpl(LayerInfoProvider lip) {
        this.lip = lip;
    }

    /**
     * Stores a user-defined tiled layer (address template, label, cache folder if its tiles are
     * kept, image extension, zoom range, tile size, overlay) as the map reads it back
     * (LayerManager), and returns its row; null if the insert failed.
     */
    public ArchiveInfo addCustomLayer(Context context, CustomTileCacheInfo layer, boolean useLocalCache, boolean overlay, Object extra) {
        ContentValues values = new ContentValues();
        values.put("class", layer.getClass().getName());
        values.put("user_defined", 1);
        values.put("burl", layer.baseUrl);
        values.put("label", layer.name);
        String folder = layer.pathPrefix;
        // The last character of pathPrefix is dropped, so "tiles/" becomes "tiles". An empty
        // prefix would make substring throw. Without a local cache, or with no prefix, lc_name
        // stays null.
        values.put("lc_name", useLocalCache && folder != null ? folder.substring(0, folder.length() - 1) : null);
        values.put("img_ext", layer.fileExtension);
        values.put("min_zoom", layer.getMinZoom());
        values.put("max_zoom", layer.getMaxZoom());
        values.put("tilesize", layer.tileSize);
        values.put("overlay", overlay ? 1 : 0);
        // New user layers are always stored as allowed for bulk download.
        values.put("bulkdownload", 1);
        // Each insert gets a fresh random UUID, so adding the same source twice gives two separate
        // layers.
        values.put("uuid", UUID.randomUUID().toString());
        long rowId = lip.db.insert("layers", null, values);
        // SQLiteDatabase.insert returns -1 on failure; then no row is read back.
        if (rowId == -1L) {
            return null;
        }
        // The row is read back through ArchiveInfo, so the caller gets the layer as the map sees
        // it, not just the stored values.
        ArrayList<ArchiveInfo> rows = ArchiveInfo.query(lip, "_id=?", new String[]{String.valueOf(rowId)});
        return rows.isEmpty() ? null : rows.get(0);
    }
}
