package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * A layer as the layer lists show it: a row of the layers table (id, label, class, projection,
 * zoom range, built-in or user-defined, base layer or overlay), and for an archive its bounds.
 */
public final class ArchiveInfo {
    public static final String[] COLUMNS = {"_id", "label", "class", "crs", "min_zoom", "max_zoom", "user_defined", "overlay", "uuid"};

    public long id;
    public String label;
    /** The layer's class name; the access rules lock layers by it. */
    public String key;
    public int srid;
    public int minZoom;
    public int maxZoom;
    public boolean userDefined;
    public boolean overlay;
    public String uuidString;
    public GeoBounds bounds;

    public static ArchiveInfo read(Cursor c) {
        ArchiveInfo info = new ArchiveInfo();
        info.id = c.getLong(0);
        info.label = c.getString(1);
        info.key = c.getString(2);
        info.srid = c.isNull(3) ? 3857 : c.getInt(3);
        info.minZoom = c.isNull(4) ? -1 : c.getInt(4);
        info.maxZoom = c.isNull(5) ? -1 : c.getInt(5);
        info.userDefined = c.getInt(6) != 0;
        info.overlay = c.getInt(7) != 0;
        info.uuidString = c.getString(8);
        return info;
    }

    public static ArrayList<ArchiveInfo> query(LayerInfoProvider lip, String where, String[] args) {
        ArrayList<ArchiveInfo> list = new ArrayList<>();
        try (Cursor c = lip.db.query("layers", COLUMNS, where, args, null, null, "label COLLATE NOCASE")) {
            while (c.moveToNext()) {
                list.add(read(c));
            }
        }
        return list;
    }

    /**
     * The shown (not hidden) layers of a kind: bit 2 built-in (else user-defined), bit 4 overlays
     * (else base layers); 6 are the built-in overlays, 4 the user-defined ones. The list is the same
     * online and offline: the layers table doesn't tell which layers have their tiles stored.
     */
    public static ArrayList<ArchiveInfo> getLayers(LayerInfoProvider lip, boolean online, int kinds) {
        String where = "hidden=0 AND user_defined=? AND overlay=?";
        return query(lip, where, new String[]{(kinds & 2) != 0 ? "0" : "1", (kinds & 4) != 0 ? "1" : "0"});
    }

    /** The overlays (user-defined or built-in) in the projection of the layer layerId (any if null). */
    public static ArrayList<ArchiveInfo> getOverlayInfos(LayerInfoProvider lip, boolean online, boolean userDefined, Long layerId) {
        ArrayList<ArchiveInfo> all = getLayers(lip, online, userDefined ? 4 : 6);
        if (layerId == null) {
            return all;
        }
        SQLiteDatabase db = lip.db;
        int srid = 3857;
        try (Cursor c = db.query("layers", new String[]{"crs"}, "_id=?", new String[]{String.valueOf(layerId)}, null, null, null)) {
            if (c.moveToFirst() && !c.isNull(0)) {
                srid = c.getInt(0);
            }
        }
        ArrayList<ArchiveInfo> list = new ArrayList<>();
        for (ArchiveInfo info : all) {
            if (info.srid == srid) {
                list.add(info);
            }
        }
        return list;
    }

    @Override
    public String toString() {
        return label != null ? label : key;
    }

    /** The layers rows that match, in the given order. */
    public static ArrayList<ArchiveInfo> query(LayerInfoProvider lip, String where, String[] args, String orderBy) {
        ArrayList<ArchiveInfo> list = new ArrayList<>();
        try (Cursor c = lip.db.query("layers", COLUMNS, where, args, null, null, orderBy)) {
            while (c.moveToNext()) {
                list.add(read(c));
            }
        }
        return list;
    }

    /**
     * Stores a layer the user made (label, class, zoom range, a new UUID) and returns its row id;
     * extra is what the custom layer screen asked for beside it.
     */
    public static long addCustomLayer(LayerInfoProvider lip, de.miberen.tilemapview.tcs.CustomTileCacheInfo layer, boolean userDefined, boolean overlay, Object extra) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("label", layer.name);
        values.put("class", layer.getClass().getName());
        values.put("user_defined", userDefined ? 1 : 0);
        values.put("overlay", overlay ? 1 : 0);
        values.put("min_zoom", layer.getMinZoom());
        values.put("max_zoom", layer.getMaxZoom());
        values.put("uuid", java.util.UUID.randomUUID().toString());
        return lip.db.insert("layers", null, values);
    }

    /** Stores an offline map archive as a user layer (its file, name, bounds, zoom range) and returns its row id. */
    public static long addOfflineArchive(LayerInfoProvider lip, MapArchive archive, java.io.File file, String name, GeoBounds bounds, int minZoom, int maxZoom) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("label", name);
        values.put("class", archive.getClass().getName());
        values.put("burl", file.getAbsolutePath());
        values.put("bbox", bounds.north + "," + bounds.east + "," + bounds.south + "," + bounds.west);
        values.put("user_defined", 1);
        values.put("min_zoom", minZoom);
        values.put("max_zoom", maxZoom);
        values.put("uuid", java.util.UUID.randomUUID().toString());
        return lip.db.insert("layers", null, values);
    }
}
