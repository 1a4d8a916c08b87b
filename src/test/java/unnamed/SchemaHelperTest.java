/*
 * Opens each store's database through SchemaHelper with the name, version and variant byte that
 * store uses. It then checks in sqlite_master that the tables the store queries exist.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchemaHelperTest {
    /**
     * getWritableDatabase creates or upgrades the file, so the tables must exist once it returns.
     */
    private static SQLiteDatabase open(String name, int version, int variant) {
        Context context = RuntimeEnvironment.getApplication();
        return new SchemaHelper(context, name, null, version, (byte) variant).getWritableDatabase();
    }

    private static void assertTables(SQLiteDatabase db, String... tables) {
        for (String table : tables) {
            // Expects exactly one table row per name; the table name is the failure message, so a
            // missing table is named in the report.
            assertEquals(table, 1, DatabaseUtils.queryNumEntries(db, "sqlite_master", "type='table' AND name=?", new String[]{table}));
        }
    }

    /** Each store opens its file with the name, version and variant below and queries these tables. */
    @Test
    public void createsTheTablesEachStoreQueries() {
        assertTables(open("search.db", 1, 1), "searches");
        assertTables(open("mapdatasets.db", 1, 5), "mapdatasets");
        assertTables(open("measurements.db", 1, 6), "measurements");
        assertTables(open("routes.db", 14, 8), "routes", "routepoints", "routecontour", "instructions");
        assertTables(open("shapes.db", 2, 9), "shapes", "shape_thumbs");
        assertTables(open("tracks.db", 14, 10), "tracks", "trackpoints", "tracksegments", "fastdraw_info", "fastdraw_points");
        assertTables(open("waypoints.db", 15, 11), "waypoints", "wp_photos");
    }
}
