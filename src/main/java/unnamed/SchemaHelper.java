/*
 * Defines the table layouts for a set of separate SQLite databases and migrates them between
 * schema versions, with one byte, variant, picking the set of tables that every callback works on.
 * SQLiteOpenHelper calls onCreate when the database file has no schema yet, onUpgrade when the
 * stored version is lower than the one given to the constructor, and onOpen after each open; all
 * three switch on variant. Variants 0 to 10 each have their own case in onCreate and onUpgrade,
 * while any other value falls to the default branch that builds and migrates the waypoints tables.
 * onUpgrade applies numbered steps in ascending order, most of them guarded so they run only when
 * the version range crosses their number, and onOpen, for variants 8 to 11, passes one table name
 * on to DbTableUtils.prepareTable.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates and upgrades the tables of one of several databases. Which tables are handled
 * is chosen by the variant passed to the constructor.
 * */
public final class SchemaHelper extends SQLiteOpenHelper {

    /**
     * Chooses the branch taken in onCreate, onUpgrade and onOpen. Values 0 to 10 have dedicated
     * cases in onCreate and onUpgrade; every other byte value, negatives included, reaches their
     * default branch, which handles the waypoints tables. In onOpen only 8, 9, 10 and 11 differ
     * from the plain base call. Because the field is final and set once in the constructor, the
     * choice cannot change between callbacks on one helper.
     */
    public final byte variant;
    /**
     *
     * @param context ...
     * @param name of the database
     * @param cursorFactory ...
     * @param version
     * @param variant of the onUpgrade(), onOpen() and onCreate() implementation to apply
     */
    public SchemaHelper(Context context,
                        String name,
                        SQLiteDatabase.CursorFactory cursorFactory,
                        int version,
                        byte variant) {
        // The base constructor stores the name, factory and version without opening the file; the
        // database is opened later, on the first getReadableDatabase or getWritableDatabase call.
        // The version given here is the newVersion that onUpgrade later receives.
        super(context, name, cursorFactory, version);
        // Assigned after super because Java requires the base constructor to run first. It is
        // still set before any callback can read it, since the base constructor does not call
        // onCreate, onUpgrade or onOpen.
        this.variant = variant;
    }

    /**
     * Creates the actual table schema
     *
     * @param database to apply the scripts to
     */
    @Override
    public final void onCreate(SQLiteDatabase database) {
        // The layouts written here are the full current ones for each variant; onUpgrade has to
        // bring an older file to the same columns step by step, so a column added here needs a
        // matching upgrade step. The IF NOT EXISTS clauses let a statement pass without error when
        // a table of that name is already present.
        switch (variant) {
            case 0:
                // time is declared LONG, which holds none of the keywords SQLite uses to pick an
                // affinity, so that column gets NUMERIC affinity rather than INTEGER. extras_json
                // defaults to NULL, the same as a column with no default. onUpgrade rebuilds this
                // table with this same layout.
                database.execSQL("CREATE TABLE IF NOT EXISTS downloads (_id INTEGER PRIMARY KEY " +
                        "AUTOINCREMENT NOT NULL," +
                        "url TEXT NOT NULL," +
                        "dest_uri TEXT NOT NULL," +
                        "contentTypeId TEXT NOT NULL," +
                        "title TEXT NOT NULL," +
                        "type INTEGER DEFAULT 0," +
                        "status INTEGER DEFAULT 0," +
                        "time LONG," +
                        "options INTEGER," +
                        "extras_json TEXT DEFAULT NULL)"
                );
                break;
            case 1:
                // Both columns after _id are NOT NULL with no default, so every insert must give a
                // time and a term.
                database.execSQL("CREATE TABLE IF NOT EXISTS searches (_id INTEGER PRIMARY KEY " +
                        "AUTOINCREMENT NOT NULL," +
                        "time INTEGER NOT NULL," +
                        "term TEXT NOT NULL);"
                );
                break;
            case 2:

                // Same column list that onUpgrade writes when it rebuilds this table for versions
                // below 10, so a change here has to be mirrored there; layerUUID and workerUUID,
                // which the later ALTER steps add, are already part of it. Inserts must supply
                // type, tcCachePath, fileExt and complete, the NOT NULL columns without defaults.
                database.execSQL("CREATE TABLE IF NOT EXISTS bulkdownloads (_id INTEGER PRIMARY " +
                        "KEY AUTOINCREMENT NOT NULL, "
                        + "name  TEXT, "
                        + "type TEXT NOT NULL, "
                        + "pgr_desc TEXT, "

                        + "itemID INTEGER, "
                        + "tcId INTEGER, "
                        + "layerUUID TEXT, "
                        + "workerUUID TEXT, "
                        + "tcName TEXT, "
                        + "tcClassName TEXT, "
                        + "tcCachePath TEXT NOT NULL, "
                        + "fileExt TEXT NOT NULL, "
                        + "fileSfx TEXT, "
                        + "bbox TEXT, "

                        + "fromZoom INTEGER, "
                        + "toZoom INTEGER, "
                        + "baseScale DOUBLE, "
                        + "tileSize INTEGER, "

                        + "complete INTEGER NOT NULL, "
                        + "files_overall INTEGER, "
                        + "files_dl INTEGER, "
                        + "files_existing INTEGER, "
                        + "files_failed INTEGER, "
                        + "sizeBytes INTEGER, "
                        + "timestamp INTEGER" + ");"
                );
                break;
            case 3:
                // One row per cached value, keyed by the cacheId text; nothing in the schema makes
                // cacheId unique, so the table itself accepts several rows with the same cacheId.
                database.execSQL("CREATE TABLE IF NOT EXISTS cached (_id INTEGER PRIMARY KEY " +
                        "AUTOINCREMENT NOT NULL,cacheId TEXT NOT NULL, value TEXT,lastUpdate " +
                        "INTEGER);");
                break;
            case 4:
                // The upgrade path for versions below 6 recreates this table with the same
                // columns. segment defaults to 0 when an insert leaves it out.
                database.execSQL("CREATE TABLE IF NOT EXISTS elevation_profiles (_id INTEGER " +
                        "PRIMARY KEY AUTOINCREMENT " +
                        "NOT NULL," +
                        "itemID INTEGER NOT NULL," +
                        "itemType INTEGER NOT NULL," +
                        "segment INTEGER DEFAULT 0,length DOUBLE NOT NULL," +
                        "mintAlt DOUBLE NOT NULL," +
                        "maxtAlt DOUBLE NOT NULL," +
                        "gain DOUBLE NOT NULL," +
                        "loss DOUBLE NOT NULL," +
                        "source TEXT);");

                // Each row points at elevation_profiles._id through ep_id. The table has no
                // primary key of its own, so its rows are told apart only by SQLite's hidden
                // rowid.
                database.execSQL("CREATE TABLE IF NOT EXISTS elevation_alts_and_dists  (ep_id " +
                        "INTEGER NOT NULL," +
                        "alts DOUBLE NOT NULL,dists DOUBLE NOT NULL," +
                        "FOREIGN KEY(ep_id) REFERENCES elevation_profiles(_id) );");
                break;
            case 5:
                // parentId defaults to -1 and isPinned and itemType to 0, the same defaults that
                // the routes, tracks, shapes and waypoints tables use for these columns.
                database.execSQL("CREATE TABLE IF NOT EXISTS mapdatasets (_id INTEGER PRIMARY KEY" +
                        " AUTOINCREMENT NOT NULL," +
                        "uuid TEXT, " +
                        "name TEXT, " +
                        "desc TEXT," +
                        "dataDesc TEXT," +
                        "time INTEGER," +
                        "cLat DOUBLE, " +
                        "cLon DOUBLE," +
                        "bbox TEXT, zoom INTEGER," +
                        " scale DOUBLE, " +
                        "wpIDs TEXT," +
                        "trackIDs TEXT," +
                        "routeIDs TEXT," +
                        "shapeIDs TEXT," +
                        "basemapUUID TEXT," +
                        "overlayUUIDs TEXT," +
                        "isPinned INTEGER DEFAULT 0," +
                        "parentId INTEGER DEFAULT -1," +
                        "itemType INTEGER DEFAULT 0)");
                // Thumbnails are kept apart from mapdatasets and linked by mdsId; no foreign key
                // is declared, so SQLite does not check that link.
                database.execSQL("CREATE TABLE IF NOT EXISTS mds_thumbs (_id INTEGER PRIMARY KEY " +
                        "AUTOINCREMENT NOT NULL, mdsId INTEGER, thumb_blob BLOB)");
                break;
            case 6:
                // centerLat, centerLon and points_json are NOT NULL with no default, so every
                // insert must supply all three.
                database.execSQL("CREATE TABLE IF NOT EXISTS measurements (_id INTEGER PRIMARY "
                        + "KEY AUTOINCREMENT NOT NULL,"
                        + "name TEXT, "
                        + "desc TEXT,"
                        + "time INTEGER,"
                        + "type INTEGER,"
                        + "centerLat DOUBLE NOT NULL, "
                        + "centerLon DOUBLE NOT NULL,"
                        + "zoom INTEGER,"
                        + "points_json TEXT NOT NULL)");
                break;
            case 7:
                // _id is INTEGER PRIMARY KEY without AUTOINCREMENT: it aliases the rowid, and
                // SQLite may hand an id out again after the row holding the highest id is deleted.
                // tier and ttl are also added by the version 2 and 3 upgrade steps for older
                // files.
                database.execSQL("CREATE TABLE IF NOT EXISTS messages (_id INTEGER PRIMARY KEY"
                        + " NOT NULL,"
                        + "state INTEGER,"
                        + "time TEXT NOT NULL,"
                        + "lang TEXT,"
                        + "tier TEXT,"
                        + "ttl INTEGER,"
                        + "content TEXT);");
                break;
            case 8:
                // Any SQLException from the five statements below is caught and dropped. When one
                // statement throws, the ones after it in this block do not run, and onCreate still
                // returns normally.
                try {
                    // Carries every column the route upgrade steps add, itemType through uuid, so
                    // a new file starts at the newest layout and needs none of those steps.
                    database.execSQL("CREATE TABLE IF NOT EXISTS routes "
                            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                            + "uuid TEXT,"
                            + "name TEXT,"
                            + "activity TEXT,"
                            + "desc TEXT,"
                            + "icon INTEGER,"
                            + "distance DOUBLE,"
                            + "points INTEGER,"
                            + "time INTEGER,"
                            + "elev INTEGER DEFAULT 0,"
                            + "src INTEGER DEFAULT 0,"
                            + "rtime INTEGER,"
                            + "bbox TEXT,"
                            + "vehicle TEXT,"
                            + "ascend DOUBLE,"
                            + "descend DOUBLE,"
                            + "imported INTEGER,"
                            + "type INTEGER DEFAULT 0,"
                            + "provider TEXT,"
                            + "profile TEXT,"
                            + "instrRef TEXT,"
                            + "itemType INTEGER DEFAULT 0,"
                            + "parentId INTEGER DEFAULT -1,"
                            + "global_id INTEGER DEFAULT -1);");
                    // route_id ties each point to routes._id by value only; no foreign key is
                    // declared. _id has no NOT NULL, yet it cannot be null, because INTEGER
                    // PRIMARY KEY makes it the rowid.
                    database.execSQL("CREATE TABLE IF NOT EXISTS routepoints "
                            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "route_id INTEGER NOT NULL,"
                            + "lat DOUBLE NOT NULL,"
                            + "lon DOUBLE NOT NULL,"
                            + "alt DOUBLE,"
                            + "label TEXT);");
                    database.execSQL("CREATE TABLE IF NOT EXISTS routecontour "
                            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "route_id INTEGER NOT NULL,"
                            + "lat DOUBLE NOT NULL,"
                            + "lon DOUBLE NOT NULL,"
                            + "alt DOUBLE);");
                    database.execSQL("CREATE TABLE IF NOT EXISTS instructions "
                            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "route_id INTEGER NOT NULL,"
                            + "txt TEXT,"
                            + "distance DOUBLE,"
                            + "rtime INTEGER,"
                            + "interval TEXT,"
                            + "sign INTEGER DEFAULT 0,"
                            + "exit_no INTEGER,"
                            + "turn_angle DOUBLE);");
                    // Has no IF NOT EXISTS, so it throws when rp_route_ids already exists, and
                    // that exception is the kind the catch below swallows. It has to follow the
                    // routepoints statement, because the index needs that table.
                    database.execSQL("CREATE INDEX rp_route_ids "
                            + "ON routepoints(route_id)");
                } catch (SQLException e) {
                    // ignored
                }
                break;
            case 9:
                // compressed, isPinned and itemType default to 0 and parentId to -1 when an insert
                // leaves them out. For this variant onOpen passes shapes to
                // DbTableUtils.prepareTable.
                database.execSQL("CREATE TABLE IF NOT EXISTS shapes (_id INTEGER PRIMARY KEY "
                        + "AUTOINCREMENT NOT NULL,"
                        + "uuid TEXT, "
                        + "name TEXT, "
                        + "desc TEXT,"
                        + "time INTEGER,"
                        + "cLat DOUBLE, "
                        + "cLon DOUBLE,"
                        + "bbox TEXT, "
                        + "geojson_blob BLOB,"
                        + "compressed INTEGER DEFAULT 0,"
                        + "isPinned INTEGER DEFAULT 0,"
                        + "parentId INTEGER DEFAULT -1,"
                        + "itemType INTEGER DEFAULT 0)");
                // Linked to shapes by shapeId without a declared foreign key; the version 2
                // upgrade step creates this same table for older files.
                database.execSQL("CREATE TABLE IF NOT EXISTS shape_thumbs (_id INTEGER PRIMARY KEY"
                        + " AUTOINCREMENT NOT NULL, shapeId INTEGER, thumb_blob BLOB)");
                break;
            case 10:
                // As with the route tables, an SQLException here is swallowed and skips the
                // remaining statements of the block.
                try {
                    database.execSQL("CREATE TABLE IF NOT EXISTS tracks "
                            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                            + "uuid TEXT,"
                            + "name TEXT,"
                            + "activity TEXT,"
                            + "desc TEXT,"
                            + "icon INTEGER,"
                            + "distance DOUBLE,"
                            + "points INTEGER,"
                            + "segments INTEGER,"
                            + "time INTEGER,"
                            + "duration INTEGER,"
                            + "avg_speed DOUBLE,"
                            + "max_speed DOUBLE,"
                            + "imported INTEGER,"
                            + "itemType INTEGER DEFAULT 0,"
                            + "parentId INTEGER DEFAULT -1,"
                            + "global_id INTEGER DEFAULT -1,"
                            + "meta INTEGER DEFAULT 0);");

                    // speed, course and acc are declared FLOAT, which gives them REAL affinity,
                    // the same as the DOUBLE columns.
                    database.execSQL("CREATE TABLE IF NOT EXISTS trackpoints "
                            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "track_id INTEGER NOT NULL,"
                            + "lat DOUBLE NOT NULL,"
                            + "lon DOUBLE NOT NULL,"
                            + "speed FLOAT,"
                            + "alt DOUBLE,"
                            + "course FLOAT,"
                            + "acc FLOAT,"
                            + "time INTEGER,"
                            + "dpc INTEGER);");

                    // tpStartId and tpStopId are both required, but the schema does not tie them
                    // to trackpoints rows.
                    database.execSQL("CREATE TABLE IF NOT EXISTS tracksegments "
                            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "name TEXT,"
                            + "track_id INTEGER NOT NULL,"
                            + "tpStartId INTEGER NOT NULL,"
                            + "tpStopId INTEGER NOT NULL);");
                    // Like rp_route_ids, this index has no IF NOT EXISTS and must follow the
                    // trackpoints table it covers. The two fastdraw tables are created after it,
                    // so a throw here leaves them out.
                    database.execSQL("CREATE INDEX tp_track_ids "
                            + "ON trackpoints (track_id)");
                    // fastdraw_info and fastdraw_points both carry a track_id and segment pair and
                    // reference tracks(_id); bbox and the coordinates are NOT NULL.
                    database.execSQL("CREATE TABLE IF NOT EXISTS fastdraw_info "
                            + "(track_id INTEGER,"
                            + "segment INTEGER,"
                            + "bbox TEXT NOT NULL,"
                            + "FOREIGN KEY(track_id) REFERENCES tracks(_id) );");
                    database.execSQL("CREATE TABLE IF NOT EXISTS fastdraw_points "
                            + "(track_id INTEGER,"
                            + "segment INTEGER,"
                            + "lat DOUBLE NOT NULL,"
                            + "lon DOUBLE NOT NULL,"
                            + "FOREIGN KEY(track_id) REFERENCES tracks(_id) );");
                } catch (SQLException e) {
                    // ignored
                }
                break;

            // Reached for every variant no case above names, 11 among them, which onOpen pairs
            // with the waypoints table.
            default:
                // Already holds every column the default upgrade path adds (itemType, parentId,
                // hasAlt, global_id, tags, isPinned, autostop, uuid), so a new file needs none of
                // those steps.
                database.execSQL("CREATE TABLE IF NOT EXISTS waypoints (_id INTEGER PRIMARY KEY"
                        + " AUTOINCREMENT NOT NULL,"
                        + "uuid TEXT,"
                        + "name TEXT NOT NULL,"
                        + "desc TEXT,"
                        + "icon INTEGER,"
                        + "lat DOUBLE NOT NULL,"
                        + "lon DOUBLE NOT NULL,"
                        + "zoom INTEGER,"
                        + "hasAlt INTEGER DEFAULT 0,"
                        + "alt DOUBLE,"
                        + "acc FLOAT,"
                        + "timestamp INTEGER,"
                        + "tags INTEGER DEFAULT 0,"
                        + "isPinned INTEGER DEFAULT 0,"
                        + "autostop INTEGER DEFAULT 0,"
                        + "source INTEGER DEFAULT 0,"
                        + "itemType INTEGER DEFAULT 0,"
                        + "parentId INTEGER DEFAULT -1,"
                        + "global_id INTEGER DEFAULT -1);");
                // Photo rows point at waypoints._id through fk_wp_id, which is NOT NULL, so each
                // row must name a waypoint id.
                database.execSQL("CREATE TABLE IF NOT EXISTS wp_photos (_id INTEGER PRIMARY KEY"
                        + " AUTOINCREMENT NOT NULL,"
                        + "fk_wp_id INTEGER NOT NULL,"
                        + "localFilePath TEXT,"
                        + "FOREIGN KEY(fk_wp_id) REFERENCES waypoints(_id) );");
                break;
        }
    }

    private void applyUpgradeOne(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void applyUpgradeTwo(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void applyUpgradeThree(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Upgrades the tables of this variant from {@code oldVersion} to {@code newVersion}.
     *
     * @param database to apply the conversion
     * @param oldVersion of the database before opening
     * @param newVersion of the database as defined in this schema helper
     */
    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Each case runs only the steps of its own variant. Steps compare the stored oldVersion
        // with the target newVersion, so one call can apply many of them: in the default branch
        // with oldVersion 4 and newVersion 12, the version 5, 6, 10, 11 and 12 steps run in that
        // order and the version 4, 14 and 15 steps are skipped. SQLiteOpenHelper already wraps
        // this call in its own transaction, so each beginTransaction here opens a nested one.
        switch (variant) {
            case 0:
                // Variant 0 has one step: a file below version 4 moving to 4 or above gets its
                // downloads table rebuilt.
                if (oldVersion < 4 && newVersion >= 4) {
                    database.beginTransaction();
                    try {
                        // Dropping first is what lets the CREATE below apply the new layout, since
                        // CREATE TABLE IF NOT EXISTS would leave an existing table as it is. Every
                        // row stored in downloads is lost by this step.
                        database.execSQL("DROP TABLE IF EXISTS downloads;");
                        database.execSQL("CREATE TABLE IF NOT EXISTS downloads (_id INTEGER PRIMARY KEY " +
                                "AUTOINCREMENT NOT NULL," +
                                "url TEXT NOT NULL," +
                                "dest_uri TEXT NOT NULL," +
                                "contentTypeId TEXT NOT NULL," +
                                "title TEXT NOT NULL," +
                                "type INTEGER DEFAULT 0," +
                                "status INTEGER DEFAULT 0," +
                                "time LONG," +
                                "options INTEGER," +
                                "extras_json TEXT DEFAULT NULL)"
                        );
                        // Reached only when both statements succeed. If either throws, the catch
                        // swallows the exception, this call is skipped and the nested transaction
                        // ends without being marked successful, which in Android's nested
                        // transactions also keeps the enclosing one from committing, while
                        // onUpgrade itself returns normally.
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        // ignored
                    } finally {
                        database.endTransaction();
                    }
                }
                break;

            // Placed between case 0 and case 1, yet it still runs only for values that no case
            // matches. Its steps run top to bottom, and each one that throws leaves onUpgrade, so
            // the later steps are not reached.
            default:
                // Versions before 4 lack itemType and parentId. Both are added in one transaction;
                // an exception from either ALTER skips setTransactionSuccessful and leaves through
                // the finally, so neither column is committed.
                if (oldVersion < 4 && newVersion >= 4) {
                    database.beginTransaction();
                    try {
                        database.execSQL("ALTER TABLE waypoints ADD COLUMN itemType INTEGER DEFAULT "
                                + "0;");
                        database.execSQL("ALTER TABLE waypoints ADD COLUMN parentId INTEGER DEFAULT"
                                + " -1;");
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }

                // SQLite gives every existing row the declared default, here 0, when a column is
                // added this way.
                if (oldVersion < 5 && newVersion >= 5) {
                    database.beginTransaction();
                    try {
                        database.execSQL("ALTER TABLE waypoints ADD COLUMN hasAlt INTEGER DEFAULT 0;");
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }

                // global_id reads -1 for every waypoint that existed before the step.
                if (oldVersion < 6 && newVersion >= 6) {
                    database.beginTransaction();
                    try {
                        database.execSQL("ALTER TABLE waypoints ADD COLUMN global_id INTEGER DEFAULT "
                                + "-1;");
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }

                // The drop removes every stored photo row before the table is created again; the
                // new table references waypoints(_id) through fk_wp_id.
                if (oldVersion < 10 && newVersion >= 10) {
                    database.beginTransaction();
                    try {
                        database.execSQL("DROP TABLE IF EXISTS wp_photos");
                        database.execSQL("CREATE TABLE IF NOT EXISTS wp_photos (_id INTEGER PRIMARY"
                                + " KEY AUTOINCREMENT NOT NULL,"
                                + "fk_wp_id INTEGER NOT NULL,"
                                + "localFilePath TEXT,"
                                + "FOREIGN KEY(fk_wp_id) REFERENCES waypoints(_id) );");
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }

                // tags arrives at version 11 with default 0 for existing rows.
                if (oldVersion < 11 && newVersion >= 11) {
                    database.beginTransaction();
                    try {
                        database.execSQL("ALTER TABLE waypoints ADD COLUMN tags INTEGER DEFAULT 0;");
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }

                // isPinned arrives at version 12 with default 0.
                if (oldVersion < 12 && newVersion >= 12) {
                    database.beginTransaction();
                    try {
                        database.execSQL("ALTER TABLE waypoints ADD COLUMN isPinned INTEGER DEFAULT 0;");
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }

                // No waypoints step is keyed to 13, so a move from 12 to 13 runs nothing in this
                // branch.
                if (oldVersion < 14 && newVersion >= 14) {
                    database.beginTransaction();
                    try {
                        database.execSQL("ALTER TABLE waypoints ADD COLUMN autostop INTEGER DEFAULT 0;");
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }

                // uuid is added without a default, so existing waypoints read NULL in it. Running
                // this ALTER on a table that already has uuid throws, and nothing here catches it.
                if (oldVersion < 15 && newVersion >= 15) {
                    database.beginTransaction();
                    try {
                        database.execSQL("ALTER TABLE waypoints ADD COLUMN uuid TEXT");
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                break;

            // Variants 1 and 3, and 5 and 6 further down, have no upgrade steps; their tables stay
            // as onCreate made them.
            case 1:
                break;
            case 2:
                // Unlike most steps, this one checks only oldVersion: any file below version 10
                // gets bulkdownloads dropped and rebuilt with the current layout, losing all its
                // rows.
                if (oldVersion < 10) {
                    try {
                        database.beginTransaction();
                        database.execSQL("DROP TABLE IF EXISTS bulkdownloads");
                        database.execSQL("CREATE TABLE IF NOT EXISTS bulkdownloads (_id INTEGER " +
                                "PRIMARY KEY AUTOINCREMENT NOT NULL, "
                                + "name  TEXT, "
                                + "type TEXT NOT NULL, "
                                + "pgr_desc TEXT, "

                                + "itemID INTEGER, "
                                + "tcId INTEGER, "
                                + "layerUUID TEXT, "
                                + "workerUUID TEXT, "
                                + "tcName TEXT, "
                                + "tcClassName TEXT, "
                                + "tcCachePath TEXT NOT NULL, "
                                + "fileExt TEXT NOT NULL, "
                                + "fileSfx TEXT, "
                                + "bbox TEXT, "

                                + "fromZoom INTEGER, "
                                + "toZoom INTEGER, "
                                + "baseScale DOUBLE, "
                                + "tileSize INTEGER, "

                                + "complete INTEGER NOT NULL, "
                                + "files_overall INTEGER, "
                                + "files_dl INTEGER, "
                                + "files_existing INTEGER, "
                                + "files_failed INTEGER, "
                                + "sizeBytes INTEGER, "
                                + "timestamp INTEGER" + ");"
                        );
                        // Only reached when the DROP and the CREATE both succeed; otherwise the
                        // exception leaves onUpgrade after endTransaction.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                // a table rebuilt above already has these columns
                if (oldVersion >= 10 && oldVersion < 11 && newVersion >= 11) {
                    // With oldVersion 10 and newVersion 12 both this and the next ALTER run; with
                    // oldVersion 9 neither runs. These two statements have no transaction of their
                    // own and no catch.
                    database.execSQL("ALTER TABLE bulkdownloads ADD COLUMN layerUUID TEXT;");
                }
                if (oldVersion >= 10 && oldVersion < 12 && newVersion >= 12) {
                    database.execSQL("ALTER TABLE bulkdownloads ADD COLUMN workerUUID TEXT;");
                }
                break;
            case 3:
                break;
            case 4:
                // The elevation tables of versions before 6 are dropped and rebuilt with the
                // source column already present. elevation_alts_and_dists is dropped as well, so
                // none of its rows keep ep_id values from the old profiles.
                if (oldVersion < 6 && newVersion >= 6) {
                    // None of these four statements has a transaction of its own, so they commit
                    // or roll back with the transaction SQLiteOpenHelper wraps around onUpgrade.
                    database.execSQL("DROP TABLE IF EXISTS elevation_alts_and_dists");
                    database.execSQL("DROP TABLE IF EXISTS elevation_profiles");
                    database.execSQL("CREATE TABLE IF NOT EXISTS elevation_profiles (_id INTEGER " +
                            "PRIMARY KEY AUTOINCREMENT NOT NULL,"
                            + "itemID INTEGER NOT NULL,"
                            + "itemType INTEGER NOT NULL,"
                            + "segment INTEGER DEFAULT 0,"
                            + "length DOUBLE NOT NULL,"
                            + "mintAlt DOUBLE NOT NULL,"
                            + "maxtAlt DOUBLE NOT NULL,"
                            + "gain DOUBLE NOT NULL,"
                            + "loss DOUBLE NOT NULL,"
                            + "source TEXT);");

                    // ep_id again references elevation_profiles(_id), now the freshly built table.
                    database.execSQL("CREATE TABLE IF NOT EXISTS elevation_alts_and_dists  (ep_id INTEGER NOT NULL,"
                            + "alts DOUBLE NOT NULL,"
                            + "dists DOUBLE NOT NULL,"
                            + "FOREIGN KEY(ep_id) REFERENCES elevation_profiles(_id) );");
                }
                // a table rebuilt above already has the source column
                if (oldVersion >= 6 && oldVersion < 10 && newVersion >= 10) {
                    // Files from version 6 up to 9 keep their rows, which read NULL in the new
                    // source column. For example oldVersion 7 with newVersion 10 runs only this
                    // step, while oldVersion 5 runs only the rebuild.
                    database.beginTransaction();
                    try {
                        database.execSQL("ALTER TABLE elevation_profiles ADD COLUMN source TEXT");
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                // A file at version 1 moving to 3 gets both tier here and ttl in the next step;
                // both are added without defaults, so existing messages read NULL in them.
                if (oldVersion < 2 && newVersion >= 2) {
                    database.beginTransaction();
                    try {
                        database.execSQL("ALTER TABLE messages ADD COLUMN tier TEXT;");
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }

                if (oldVersion < 3 && newVersion >= 3) {
                    database.beginTransaction();
                    try {
                        database.execSQL("ALTER TABLE messages ADD COLUMN ttl INTEGER;");
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                break;
            case 8:
                if (oldVersion < 2 && newVersion >= 2) {
                    // Route steps run in ascending order from 2 to 14, and none carries the number
                    // 13. This ALTER and the next CREATE have no transaction of their own, and an
                    // exception from either ends onUpgrade. The type name Text is matched without
                    // regard to case, so label gets TEXT affinity.
                    database.execSQL("ALTER TABLE routepoints ADD COLUMN label Text;");
                }
                if (oldVersion < 3 && newVersion >= 3) {
                    // IF NOT EXISTS makes this statement do nothing when routecontour is already
                    // present.
                    database.execSQL("CREATE TABLE IF NOT EXISTS routecontour "
                            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "route_id INTEGER NOT NULL,"
                            + "lat DOUBLE NOT NULL,"
                            + "lon DOUBLE NOT NULL,"
                            + "alt DOUBLE);");
                }
                if (oldVersion < 4 && newVersion >= 4) {
                    database.beginTransaction();
                    try {
                        // The inner catch swallows any failure, such as a column that already
                        // exists, so setTransactionSuccessful still runs and the upgrade goes on.
                        // If the itemType ALTER throws, the parentId ALTER after it is skipped.
                        try {
                            database.execSQL("ALTER TABLE routes ADD COLUMN itemType INTEGER DEFAULT 0;");
                            database.execSQL("ALTER TABLE routes ADD COLUMN parentId INTEGER DEFAULT -1;");
                        } catch (Exception e) {
                            // ignored
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                if (oldVersion < 5 && newVersion >= 5) {
                    database.beginTransaction();
                    try {
                        try {
                            // Builds the same index that onCreate makes; without IF NOT EXISTS it
                            // throws when the index exists, and the catch lets the upgrade go on.
                            database.execSQL("CREATE INDEX rp_route_ids "
                                    + "ON routepoints(route_id)");
                        } catch (Exception e) {
                            // ignored
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }

                }
                // elev reads 0 for existing routes; a failure is swallowed like in the steps
                // before it.
                if (oldVersion < 6 && newVersion >= 6) {
                    database.beginTransaction();
                    try {
                        try {
                            database.execSQL("ALTER TABLE routes ADD COLUMN elev INTEGER DEFAULT 0;");
                        } catch (Exception e) {
                            // ignored
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                // Six columns arrive together at version 7. When one ALTER throws, the ones after
                // it are skipped, but the transaction is still marked successful, so the columns
                // added before the failure are kept.
                if (oldVersion < 7 && newVersion >= 7) {
                    database.beginTransaction();
                    try {
                        try {
                            database.execSQL("ALTER TABLE routes ADD COLUMN src INTEGER DEFAULT 0;");
                            database.execSQL("ALTER TABLE routes ADD COLUMN rtime INTEGER;");
                            database.execSQL("ALTER TABLE routes ADD COLUMN bbox TEXT;");
                            database.execSQL("ALTER TABLE routes ADD COLUMN vehicle TEXT;");
                            database.execSQL("ALTER TABLE routes ADD COLUMN ascend DOUBLE;");
                            database.execSQL("ALTER TABLE routes ADD COLUMN descend DOUBLE;");
                        } catch (Exception e) {
                            // ignored
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }

                // Same instructions layout as in onCreate; IF NOT EXISTS makes the statement do
                // nothing when the table exists.
                if (oldVersion < 8 && newVersion >= 8) {
                    database.beginTransaction();
                    try {
                        try {
                            database.execSQL("CREATE TABLE IF NOT EXISTS instructions"
                                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                                    + "route_id INTEGER NOT NULL,"
                                    + "txt TEXT,"
                                    + "distance DOUBLE,"
                                    + "rtime INTEGER,"
                                    + "interval TEXT,"
                                    + "sign INTEGER DEFAULT 0,"
                                    + "exit_no INTEGER,"
                                    + "turn_angle DOUBLE);");
                        } catch (Exception e) {
                            // ignored
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                // global_id defaults to -1, as in the waypoints and tracks tables.
                if (oldVersion < 9 && newVersion >= 9) {
                    database.beginTransaction();
                    try {
                        try {
                            database.execSQL("ALTER TABLE routes ADD COLUMN global_id INTEGER DEFAULT -1;");
                        } catch (Exception e) {
                            // ignored
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }

                // type and provider are added together; a throw on type skips provider.
                if (oldVersion < 10 && newVersion >= 10) {
                    database.beginTransaction();
                    try {
                        try {
                            database.execSQL("ALTER TABLE routes ADD COLUMN type INTEGER DEFAULT 0;");
                            database.execSQL("ALTER TABLE routes ADD COLUMN provider TEXT;");
                        } catch (Exception e) {
                            // ignored
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                // profile arrives at version 11 without a default, so existing routes read NULL in
                // it.
                if (oldVersion < 11 && newVersion >= 11) {
                    database.beginTransaction();
                    try {
                        try {
                            database.execSQL("ALTER TABLE routes ADD COLUMN profile TEXT;");
                        } catch (Exception e) {
                            // ignored
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                // instrRef arrives at version 12, again without a default.
                if (oldVersion < 12 && newVersion >= 12) {
                    database.beginTransaction();
                    try {
                        try {
                            database.execSQL("ALTER TABLE routes ADD COLUMN instrRef TEXT;");
                        } catch (Exception e) {
                            // ignored
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                // Unlike the route steps before it, this one has no inner catch: if uuid already
                // exists, the ALTER throws, the transaction is not marked successful and the
                // exception leaves onUpgrade.
                if (oldVersion < 14 && newVersion >= 14) {
                    database.beginTransaction();
                    try {
                        database.execSQL("ALTER TABLE routes ADD COLUMN uuid TEXT");
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                break;
            case 9:
                // Files before version 2 lack the thumbnails table; this is the same statement as
                // in onCreate, and IF NOT EXISTS makes running it again harmless.
                if (oldVersion < 2 && newVersion >= 2) {
                    database.execSQL("CREATE TABLE IF NOT EXISTS shape_thumbs (_id INTEGER PRIMARY KEY"
                            + " AUTOINCREMENT NOT NULL, shapeId INTEGER, thumb_blob BLOB)");
                }
                break;
            case 10:
                // Track steps are keyed to 6, 7, 8, 9, 10, 12 and 14. The version 6 and 7 steps
                // run without a transaction of their own, so an exception from them ends
                // onUpgrade.
                if (oldVersion < 6 && newVersion >= 6) {
                    database.execSQL("ALTER TABLE tracks ADD COLUMN meta INTEGER DEFAULT 0;");
                }
                if (oldVersion < 7 && newVersion >= 7) {
                    // segments is added without a default, so existing tracks read NULL in it; the
                    // tracksegments table arrives in the same step.
                    database.execSQL("ALTER TABLE tracks ADD COLUMN segments INTEGER;");
                    database.execSQL("CREATE TABLE IF NOT EXISTS tracksegments"
                            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "name TEXT,"
                            + "track_id INTEGER NOT NULL,"
                            + "tpStartId INTEGER NOT NULL,"
                            + "tpStopId INTEGER NOT NULL);");
                }
                // itemType and parentId arrive together; a throw from the first skips the second,
                // and the transaction is not marked successful.
                if (oldVersion < 8 && newVersion >= 8) {
                    database.beginTransaction();
                    try {
                        database.execSQL("ALTER TABLE tracks ADD COLUMN itemType INTEGER DEFAULT 0;");
                        database.execSQL("ALTER TABLE tracks ADD COLUMN parentId INTEGER DEFAULT -1;");
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                // Builds tp_track_ids, which onCreate also makes; there is no IF NOT EXISTS and no
                // catch here, so an existing index of that name ends the upgrade with an
                // exception.
                if (oldVersion < 9 && newVersion >= 9) {
                    database.beginTransaction();
                    try {
                        database.execSQL("CREATE INDEX tp_track_ids "
                                + "ON trackpoints (track_id)");
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                // global_id reads -1 for every track that existed before the step.
                if (oldVersion < 10 && newVersion >= 10) {
                    database.beginTransaction();
                    try {
                        database.execSQL("ALTER TABLE tracks ADD COLUMN global_id INTEGER DEFAULT -1;");
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                // Both fastdraw tables arrive at version 12 in one transaction. No tracks step is
                // keyed to 11 or 13, so a move from 10 to 11 runs nothing in this branch.
                if (oldVersion < 12 && newVersion >= 12) {
                    database.beginTransaction();
                    try {
                        database.execSQL("CREATE TABLE IF NOT EXISTS fastdraw_info "
                                + "(track_id INTEGER,"
                                + "segment INTEGER,"
                                + "bbox TEXT NOT NULL,"
                                + "FOREIGN KEY(track_id) REFERENCES tracks(_id) );");
                        database.execSQL("CREATE TABLE IF NOT EXISTS fastdraw_points "
                                + "(track_id INTEGER,"
                                + "segment INTEGER,"
                                + "lat DOUBLE NOT NULL,"
                                + "lon DOUBLE NOT NULL,"
                                + "FOREIGN KEY(track_id) REFERENCES tracks(_id) );");
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                // uuid is added without a default and without a catch, as in the waypoints and
                // routes branches.
                if (oldVersion < 14 && newVersion >= 14) {
                    database.beginTransaction();
                    try {
                        database.execSQL("ALTER TABLE tracks ADD COLUMN uuid TEXT");
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                break;
        }
    }


    @Override
    public void onOpen(SQLiteDatabase database) {
        // Every branch calls super.onOpen first; variants 8 to 11 then pass one table name to
        // DbTableUtils.prepareTable, and any other variant gets only the base call.
        switch (variant) {
            case 8:
                super.onOpen(database);
                DbTableUtils.prepareTable(database, "routes");
                break;
            case 9:
                super.onOpen(database);
                DbTableUtils.prepareTable(database, "shapes");
                break;
            case 10:
                super.onOpen(database);
                DbTableUtils.prepareTable(database, "tracks");
                break;
            // Variant 11 pairs with waypoints here, the table that the default branches of
            // onCreate and onUpgrade build and migrate.
            case 11:
                super.onOpen(database);
                DbTableUtils.prepareTable(database, "waypoints");
                break;
            default:
                super.onOpen(database);
                break;
        }
    }

}
