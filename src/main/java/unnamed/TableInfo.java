package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A table as expected by the code or as read from a database (PRAGMA table_info, foreign_key_list,
 * index_list and index_xinfo). Tables compare by name, columns, foreign keys and the indices the
 * code created.
 */
public final class TableInfo {
    public final String name;
    public final Map<String, ColumnInfo> columns;
    public final Set<ForeignKeyInfo> foreignKeys;
    public final Set<IndexInfo> indices;

    public TableInfo(String name, Map<String, ColumnInfo> columns, Set<ForeignKeyInfo> foreignKeys, Set<IndexInfo> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    public static TableInfo read(SupportDatabase db, String tableName) {
        HashMap<String, ColumnInfo> columns = new HashMap<>();
        try (Cursor c = db.query("PRAGMA table_info(`" + tableName + "`)")) {
            while (c.moveToNext()) {
                String name = c.getString(c.getColumnIndexOrThrow("name"));
                columns.put(name, new ColumnInfo(c.getInt(c.getColumnIndexOrThrow("pk")), name,
                        c.getString(c.getColumnIndexOrThrow("type")), c.getString(c.getColumnIndexOrThrow("dflt_value")),
                        c.getInt(c.getColumnIndexOrThrow("notnull")) != 0, 2));
            }
        }
        HashSet<ForeignKeyInfo> foreignKeys = new HashSet<>();
        try (Cursor c = db.query("PRAGMA foreign_key_list(`" + tableName + "`)")) {
            // A composite foreign key comes back as several rows that share one id, one row per
            // column pair. For example, rows (id 0, a→x) and (id 0, b→y) become one key from [a,
            // b] to [x, y]. meta keeps the table, on_delete and on_update from the first row of
            // each id.
            TreeMap<Integer, List<String[]>> byId = new TreeMap<>();
            TreeMap<Integer, String[]> meta = new TreeMap<>();
            while (c.moveToNext()) {
                int id = c.getInt(c.getColumnIndexOrThrow("id"));
                List<String[]> pairs = byId.get(id);
                if (pairs == null) {
                    pairs = new ArrayList<>();
                    byId.put(id, pairs);
                    meta.put(id, new String[]{c.getString(c.getColumnIndexOrThrow("table")),
                            c.getString(c.getColumnIndexOrThrow("on_delete")), c.getString(c.getColumnIndexOrThrow("on_update"))});
                }
                pairs.add(new String[]{c.getString(c.getColumnIndexOrThrow("from")), c.getString(c.getColumnIndexOrThrow("to"))});
            }
            for (Map.Entry<Integer, List<String[]>> e : byId.entrySet()) {
                ArrayList<String> from = new ArrayList<>();
                ArrayList<String> to = new ArrayList<>();
                for (String[] pair : e.getValue()) {
                    from.add(pair[0]);
                    to.add(pair[1]);
                }
                String[] m = meta.get(e.getKey());
                foreignKeys.add(new ForeignKeyInfo(m[0], m[1], m[2], from, to));
            }
        }
        HashSet<IndexInfo> indices = new HashSet<>();
        try (Cursor c = db.query("PRAGMA index_list(`" + tableName + "`)")) {
            while (c.moveToNext()) {
                // In SQLite, origin "c" marks an index made by CREATE INDEX; indices made for
                // PRIMARY KEY ("pk") or UNIQUE ("u") constraints are skipped.
                if (!"c".equals(c.getString(c.getColumnIndexOrThrow("origin")))) {
                    continue;
                }
                String name = c.getString(c.getColumnIndexOrThrow("name"));
                boolean unique = c.getInt(c.getColumnIndexOrThrow("unique")) == 1;
                TreeMap<Integer, String> cols = new TreeMap<>();
                try (Cursor x = db.query("PRAGMA index_xinfo(`" + name + "`)")) {
                    while (x.moveToNext()) {
                        // Entries with a negative cid (the rowid or an expression) are dropped.
                        // Keying by seqno keeps the columns in index order.
                        if (x.getInt(x.getColumnIndexOrThrow("cid")) >= 0) {
                            cols.put(x.getInt(x.getColumnIndexOrThrow("seqno")), x.getString(x.getColumnIndexOrThrow("name")));
                        }
                    }
                }
                indices.add(new IndexInfo(name, new ArrayList<>(cols.values()), unique));
            }
        }
        return new TableInfo(tableName, columns, foreignKeys, indices);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TableInfo)) {
            return false;
        }
        TableInfo t = (TableInfo) other;
        if (!name.equals(t.name) || !columns.equals(t.columns) || !foreignKeys.equals(t.foreignKeys)) {
            return false;
        }
        // When either side has null indices, they count as equal, so such a table compares only on
        // name, columns and foreign keys.
        return indices == null || t.indices == null || indices.equals(t.indices);
    }

    @Override
    public int hashCode() {
        // The indices are left out because equals may ignore them; including them would give equal
        // tables different hashes.
        return (name.hashCode() * 31 + columns.hashCode()) * 31 + foreignKeys.hashCode();
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys + ", indices=" + indices + "}";
    }
}
