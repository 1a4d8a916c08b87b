/*
 * Keeps waypoints and folders as rows of one SQLite table, "waypoints", and keeps photo files
 * linked to waypoints in "wp_photos". Imports run a format-specific reader and then save the
 * results inside one transaction, reusing rows whose uuid already exists. Exports load rows by id,
 * sort them and hand them to a writer chosen by format. Registered listeners are told about
 * updated and deleted ids through the shared listeners list. Each insert also tells the backup
 * manager that the data changed.
 */
package unnamed;

import android.app.backup.BackupManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;

import com.miberen.sovietmaps.free.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.xml.sax.SAXException;

public final class WaypointStore2 implements ExportSource, ListenerRegistry {
    public static final StoreHolder waypointBuilder;
    public static final List<ExportFormat> exportFormats;
    /**
     * Projection read by queryWaypointList: every column it reads with getColumnIndexOrThrow must
     * be listed here or the read throws, so add new waypoint columns to both places.
     */
    public static final String[] waypointColumns;
    public final Context appContext;
    public final SQLiteDatabase database;
    public final BackupManager backupManager;
    /**
     * Raw list of MapEventListener; addListener and removeListener lock on this list, while the
     * notify loops iterate it directly.
     */
    public final ArrayList listeners;
    public final PreviewArgs syncHelper;

    static {
        StoreHolder holder = new StoreHolder();
        holder.source = ConfigSource.INSTANCE;
        waypointBuilder = holder;
        exportFormats = FormatWriter.asList(new ExportFormat[]{ExportFormat.GPX, ExportFormat.KML, ExportFormat.KMZ, ExportFormat.CSV});
        waypointColumns = new String[]{"_id", "uuid", "name", "desc", "lat", "lon", "timestamp", "zoom", "icon", "hasAlt", "alt", "itemType", "isPinned", "autostop", "parentId"};
    }

    public WaypointStore2(Context context) {
        Context appCtx = context.getApplicationContext();
        this.appContext = appCtx;
        // The database is opened writable once here and kept for the store's lifetime; every
        // method below uses this one handle.
        SQLiteDatabase writableDatabase = new SchemaHelper(context, "waypoints.db", null, 15, (byte) 11).getWritableDatabase();
        this.database = writableDatabase;
        this.backupManager = new BackupManager(context);
        this.listeners = new ArrayList();
        // Built with this store; saveImportedWaypoints hands it to FolderPathResolver to turn
        // imported folder paths into parent ids.
        this.syncHelper = new PreviewArgs(this, context, (byte) 20);
    }

    @Override
    public final SQLiteDatabase getDatabase() {
        return this.database;
    }

    /**
     * Gives each point the path of its first photo record under the extra key "wp_photo_file";
     * returns true if at least one point had a photo, and KmzExporter is told this.
     */
    public final boolean attachPhotoPaths(List<Waypoint> points) {
        boolean added = false;
        for (Waypoint point : points) {
            ArrayList photos = getPhotos(point.id);
            if (!photos.isEmpty()) {
                PhotoEntry first = (PhotoEntry) ListUtils.first(photos);
                point.attachFile(new File(first.path), "wp_photo_file");
                added = true;
            }
        }
        return added;
    }

    @Override
    public final File exportToFile(Context context, ExportFormat format, File directory, String title, long[] ids) {
        // A null ids array makes getWaypointsByIds return null, so no file is written and null is
        // returned; ids with no row are skipped.
        ArrayList points = getWaypointsByIds(ids);
        return points == null ? null : exportToFile(context, format, directory, title, points);
    }

    public final File exportToFile(Context context, ExportFormat format, File directory, String title, ArrayList points) {
        // Sorted in two passes, first with comparator variant 0 and then in place with variant 1;
        // the sorted list, not the argument, goes to the writer and to the photo attachment.
        List sorted = GeoUtils.sortedCopy(points, new WaypointComparator(this, (byte) 0));
        GeoUtils.sortInPlace(sorted, new WaypointComparator(this, (byte) 1));
        FormatWriter writer;
        String fileName = FileNames.buildFileName(title, format);
        File output = new File(directory, fileName);
        // the writer is chosen by the format's ordinal
        int ordinal = format.ordinal();
        // Only ordinals 0, 1, 2, 5 and 8 have a writer; any other ordinal reports "unsupported
        // format" and returns null before any file is written.
        if (ordinal == 0) {
            writer = new GpxExporter(Objects.requireNonNull(context.getString(R.string.app_name)), (byte) 1);
        } else if (ordinal == 1) {
            writer = new KmlExporter(context);
        } else if (ordinal == 2) {
            // Photo paths are attached before the writer is built because the KMZ writer takes the
            // "any photo" flag in its constructor.
            boolean hasPhotos = attachPhotoPaths(sorted);
            writer = new KmzExporter(context, hasPhotos);
        } else if (ordinal == 5) {
            writer = new CsvExporter();
        } else if (ordinal == 8) {
            // Ordinal 8 also attaches photo paths, but its result is not passed to
            // ArchiveExporter.
            attachPhotoPaths(sorted);
            writer = new ArchiveExporter((byte) 0);
        } else {
            DrawerErrors.report("unsupported format");
            return null;
        }
        // The output name comes from FileNames.buildFileName(title, format) inside the given
        // directory; the File is returned whatever the writer did.
        writer.write(context, output, sorted, title);
        return output;
    }

    public final long[] importWaypoints(Context context, ExportFormat format, Uri source, String title, MapPositionRequest callback, ImportCallback importCallback) throws FileNotFoundException {
        // Only GPX, JNX, KML, KMZ and ZIP have readers; GPX and JNX share XmlTrackReader and
        // differ only in its byte argument, KMZ and ZIP share RouteReader.
        FormatReader reader = switch (format) {
            case GPX -> new XmlTrackReader((byte) 1, true);
            case JNX -> new XmlTrackReader((byte) 0, true);
            case KML -> new KmlReader();
            case KMZ -> new RouteReader((byte) 1);
            case ZIP -> new RouteReader((byte) 0);
            default -> null;
        };
        // Formats without a reader, such as CSV, give null, just as a parse failure does.
        if (reader == null) {
            return null;
        }
        try {
            ReaderResult result = new ReaderResult();
            reader.read(context, result, source, callback);
            // The reader fills result.waypoints, and those points are saved under the given title;
            // a FileNotFoundException from the reader is not caught and reaches the caller.
            return saveImportedWaypoints(title, result.waypoints);
        } catch (SAXException e) {
            ErrorLog.error(e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Returns the ids of all saved points in input order, or null for a null or empty list;
     * updates and inserts share one transaction, so an exception rolls back every row of the
     * import.
     */
    public final long[] saveImportedWaypoints(String title, ArrayList points) {
        if (points != null && !points.isEmpty()) {
            String folderName;
            // A blank title counts as no title. Example: " Trip " becomes folderName "Trip".
            if (title != null && !StringUtils.isBlank(title)) {
                folderName = StringUtils.trim(title).toString();
            } else {
                folderName = null;
            }
            // With one point and title "Trip", that point is renamed "Trip" and no folder is made;
            // the point keeps its own name if there is no title.
            if (points.size() == 1) {
                // a single waypoint takes the title as its own name
                if (folderName != null) {
                    Waypoint point = (Waypoint) points.get(0);
                    point.name = folderName;
                }
                folderName = null;
            } else if (points.size() > 1) {
                // Two or more points with no title still get a folder, named with the current time
                // as formatted by TimeFormat.
                if (folderName == null) {
                    DateFormat dateFormat = DateFormats.DATE_FORMAT;
                    folderName = TimeFormat.format(System.currentTimeMillis());
                }
            } else {
                folderName = null;
            }
            ArrayList ids = new ArrayList();
            ArrayList updatedIds = new ArrayList();
            SQLiteDatabase db = this.database;
            db.beginTransaction();
            try {
                PreviewArgs helper = this.syncHelper;
                DateFormat dateFormat = DateFormats.DATE_FORMAT;
                // importName is the current time; the resolver gets it together with the true
                // flag.
                String importName = TimeFormat.format(System.currentTimeMillis());
                FolderPathResolver resolver = new FolderPathResolver(helper, true, importName);
                Iterator iterator = points.iterator();
                // -1 means "no import folder created yet"; the folder is made lazily, at most
                // once, for the first point that needs it.
                long importFolderId = -1L;
                while (iterator.hasNext()) {
                    Waypoint point = (Waypoint) iterator.next();
                    HashMap extras = point.extras;
                    Object folderPathValue;
                    if (extras == null) {
                        folderPathValue = null;
                    } else {
                        folderPathValue = extras.get("folder_path");
                    }
                    List folderPath;
                    if (folderPathValue instanceof List) {
                        folderPath = (List) folderPathValue;
                    } else {
                        folderPath = null;
                    }
                    // An empty folder_path list is treated like a missing one, so the point falls
                    // through to the import folder.
                    if (folderPath == null || folderPath.isEmpty()) {
                        folderPath = null;
                    }
                    Long parentId;
                    if (folderPath != null) {
                        parentId = resolver.resolve(folderPath);
                    } else {
                        parentId = null;
                    }
                    String uuid = point.uuid;
                    Waypoint existing;
                    // Matching is by uuid among non-folder rows (itemType 0); flags 4 drop
                    // ordering and keep the one-row limit, so at most one match is used.
                    if (uuid != null && !StringUtils.isBlank(uuid)) {
                        existing = (Waypoint) ListUtils.firstOrNull(queryWaypoints(this, "uuid=? AND itemType=?", new String[]{uuid, "0"}, null, 4));
                    } else {
                        existing = null;
                    }
                    // A matched row is updated in place rather than duplicated; only these ids are
                    // later sent to listeners, and new inserts send no notification.
                    if (existing != null) {
                        updateWaypoint(existing.id, point, parentId);
                        ids.add(Long.valueOf(existing.id));
                        updatedIds.add(Long.valueOf(existing.id));
                    } else if (parentId != null) {
                        point.parentId = parentId;
                        ids.add(Long.valueOf(insertWaypoint(point, false)));
                    } else {
                        // Points with a resolved path or an existing match never create the import
                        // folder, so an import where every point has a folder_path makes no extra
                        // folder.
                        if (folderName != null && importFolderId == -1L) {
                            importFolderId = insertWaypoint(StoreHolder.createFolder(this.appContext, folderName), false);
                        }
                        if (importFolderId != -1L) {
                            point.parentId = importFolderId;
                        }
                        ids.add(Long.valueOf(insertWaypoint(point, false)));
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // Listeners are called after the transaction ends, so they see committed rows.
            if (!updatedIds.isEmpty()) {
                notifyListeners(ListUtils.toLongArray(updatedIds));
            }
            return ListUtils.toLongArray(ids);
        }
        return null;
    }

    /**
     * Returns the first zero-padded number from "001" to "998" not already used as a name; the
     * check trims and lowercases names. Example: with "001" and "002" taken it returns "003".
     * baseName comes back only when all 998 are taken.
     */
    public final String nextUniqueName(String baseName) {
        ArrayList existing = new ArrayList();
        String[] queryColumns = new String[]{"_id", "name"};
        // Reads every row, folders included; the cursor is closed on both the normal and the
        // exception path.
        Closeable cursor = this.database.query("waypoints", queryColumns, null, null, null, null, null);
        try {
            Cursor c = (Cursor) cursor;
            while (c.moveToNext()) {
                String curName = c.getString(c.getColumnIndexOrThrow("name"));
                String normalizedName = StringUtils.trim(curName).toString().toLowerCase(Locale.ROOT);
                existing.add(normalizedName);
            }
        } catch (Throwable th) {
            Closeables.closeFinally(cursor, th);
            throw th;
        }
        Closeables.closeFinally(cursor, null);
        DecimalFormat formatter = new DecimalFormat("#000");
        // The bound is exclusive, so "999" is never offered.
        for (int i = 1; i < 999; i++) {
            String candidate = formatter.format(i);
            if (!existing.contains(candidate)) {
                return candidate;
            }
        }
        return baseName;
    }

    /**
     * Writes name, description, position, icon and parent; the timestamp comes from the location's
     * time, not the clock. Altitude is left unchanged and no listener is called.
     */
    public final void updateWaypointFields(Waypoint waypoint) {
        ContentValues values = new ContentValues();
        values.put("name", waypoint.name);
        values.put("desc", waypoint.description);
        Location location = waypoint.location;
        values.put("lat", Double.valueOf(location.getLatitude()));
        values.put("lon", Double.valueOf(location.getLongitude()));
        values.put("timestamp", Long.valueOf(location.getTime()));
        values.put("icon", Integer.valueOf(waypoint.icon));
        values.put("parentId", Long.valueOf(waypoint.parentId));
        this.database.update("waypoints", values, "_id=?", new String[]{String.valueOf(waypoint.id)});
    }

    /**
     * Every listener gets onUpdated with the WAYPOINT type and the same ids array.
     */
    public final void notifyListeners(long[] ids) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((MapEventListener) it.next()).onUpdated(ObjectType.WAYPOINT, ids);
        }
    }

    /**
     * Keeps one photo path per waypoint: with no record a row is inserted, otherwise every old
     * file is deleted from disk and every record for the waypoint is pointed at the new file. Any
     * exception is swallowed, so the caller gets no sign of failure.
     */
    public final void savePhotoRecord(long waypointId, File file) {
        try {
            ContentValues values = new ContentValues();
            values.put("fk_wp_id", Long.valueOf(waypointId));
            values.put("localFilePath", file.getAbsolutePath());
            ArrayList photos = getPhotos(waypointId);
            if (photos.isEmpty()) {
                this.database.insert("wp_photos", "_id", values);
            } else {
                // an existing photo record is replaced, its old file removed
                for (PhotoEntry photo : (ArrayList<PhotoEntry>) photos) {
                    File photoFile = new File(photo.path);
                    if (photoFile.exists()) {
                        photoFile.delete();
                    }
                }
                this.database.update("wp_photos", values, "fk_wp_id=?", new String[]{String.valueOf(waypointId)});
            }
        } catch (Exception error) {
            int level = Defaults2.level;
        }
    }

    public final ArrayList getPhotos(long waypointId) {
        return queryPhotos("fk_wp_id=?", new String[]{String.valueOf(waypointId)});
    }

    /**
     * Returns PhotoEntry objects built from localFilePath only; a row whose path is NULL makes
     * requireNonNull throw, and the cursor is then closed by the catch block.
     */
    public final ArrayList queryPhotos(String selection, String[] args) {
        ArrayList result = new ArrayList();
        String[] columns = {"_id", "fk_wp_id", "localFilePath"};
        Closeable cursor = this.database.query("wp_photos", columns, selection, args, null, null, null);
        try {
            Cursor c = (Cursor) cursor;
            while (c.moveToNext()) {
                c.getLong(c.getColumnIndexOrThrow("_id"));
                c.getLong(c.getColumnIndexOrThrow("fk_wp_id"));
                String path = c.getString(c.getColumnIndexOrThrow("localFilePath"));
                result.add(new PhotoEntry(Objects.requireNonNull(path)));
            }
        } catch (Throwable th) {
            Closeables.closeFinally(cursor, th);
            throw th;
        }
        Closeables.closeFinally(cursor, null);
        return result;
    }

    /**
     * The Boolean is stored by SQLite as 1 or 0; queryWaypointList reads back any value above 0 as
     * true.
     */
    public final void updateAutostop(Waypoint waypoint) {
        ContentValues values = new ContentValues();
        values.put("autostop", Boolean.valueOf(waypoint.autostop));
        this.database.update("waypoints", values, "_id=?", new String[]{String.valueOf(waypoint.id)});
    }

    /**
     * Counts all rows, folders included; -1 signals that the query failed, so callers must not
     * treat it as a count.
     */
    public final long countWaypoints() {
        try {
            return this.database.compileStatement("SELECT COUNT(_id) FROM waypoints").simpleQueryForLong();
        } catch (Exception e) {
            int level = Defaults2.level;
            return -1L;
        }
    }

    // bit 4 of flags drops the ordering, bit 8 drops the default limit of one row
    public static ArrayList queryWaypoints(WaypointStore2 store, String selection, String[] selectionArgs, String orderBy, int flags) {
        // Examples: flags 0 keep orderBy with limit "1"; flags 4 drop orderBy and keep limit "1";
        // flags 12 drop both and return every matching row.
        return store.queryWaypointList(selection, (flags & 4) != 0 ? null : orderBy, (flags & 8) == 0 ? "1" : null, selectionArgs);
    }

    /**
     * limit is SQLite's LIMIT text and null means no limit; returns an empty list when nothing
     * matches, never null.
     */
    public final ArrayList queryWaypointList(String selection, String orderBy, String limit, String[] selectionArgs) {
        ArrayList result = new ArrayList();
        Closeable cursor = this.database.query("waypoints", waypointColumns, selection, selectionArgs, null, null, orderBy, limit);
        try {
            Cursor c = (Cursor) cursor;
            // moveToFirst guards an empty cursor, and the do-while style loop then reads one
            // Waypoint per row.
            if (c.moveToFirst()) {
                while (true) {
                    long id = c.getLong(c.getColumnIndexOrThrow("_id"));
                    String uuid = c.getString(c.getColumnIndexOrThrow("uuid"));
                    String name = c.getString(c.getColumnIndexOrThrow("name"));
                    String desc = c.getString(c.getColumnIndexOrThrow("desc"));
                    double lat = c.getDouble(c.getColumnIndexOrThrow("lat"));
                    double lon = c.getDouble(c.getColumnIndexOrThrow("lon"));
                    long timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"));
                    int icon = c.getInt(c.getColumnIndexOrThrow("icon"));
                    int zoom = c.getInt(c.getColumnIndexOrThrow("zoom"));
                    int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
                    long parentId = c.getLong(c.getColumnIndexOrThrow("parentId"));
                    boolean isPinned = c.getInt(c.getColumnIndexOrThrow("isPinned")) > 0;
                    boolean autoStop = c.getInt(c.getColumnIndexOrThrow("autostop")) > 0;
                    Waypoint wp = new Waypoint(id, name, lat, lon, false, timestamp, zoom);
                    wp.uuid = uuid;
                    wp.description = desc;
                    wp.icon = icon;
                    // Folders are the rows with itemType 1; any other itemType becomes a plain
                    // waypoint.
                    wp.isFolder = itemType == 1;
                    wp.isPinned = isPinned;
                    wp.autostop = autoStop;
                    wp.parentId = parentId;
                    int hasAlt = c.getInt(c.getColumnIndexOrThrow("hasAlt"));
                    // Altitude is set only when hasAlt is positive, so rows saved without altitude
                    // keep whatever default Waypoint has.
                    if (hasAlt > 0) {
                        int altIdx = c.getColumnIndexOrThrow("alt");
                        wp.setAltitude(c.getFloat(altIdx));
                    }
                    result.add(wp);
                    if (!c.moveToNext()) {
                        break;
                    }
                }
            }
        } catch (Throwable th) {
            Closeables.closeFinally(cursor, th);
            throw th;
        }
        Closeables.closeFinally(cursor, null);
        return result;
    }

    /**
     * The waypoints whose ids an overlay kept under the key (WaypointOverlay.saveState); none when
     * the overlay is gone or removed from the map meanwhile.
     */
    public final ArrayList getWaypoints(android.os.Bundle state, String key, java.lang.ref.WeakReference<WaypointOverlay> owner, WaypointOverlay overlay) {
        long[] ids = state.getLongArray(key);
        // Missing ids, a collected owner or a stopped overlay give an empty list rather than null.
        return ids == null || owner.get() == null || overlay.stopped ? new ArrayList() : getWaypointsByIds(ids);
    }

    /**
     * Result order follows ids, and ids with no row are left out, so the list can be shorter than
     * the array; null ids give null. All lookups run inside one transaction.
     */
    public final ArrayList getWaypointsByIds(long[] ids) {
        if (ids == null) {
            return null;
        }
        ArrayList result = new ArrayList();
        this.database.beginTransaction();
        try {
            for (long id : ids) {
                Waypoint wp = getWaypoint(id);
                if (wp != null) {
                    result.add(wp);
                }
            }
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    public final Waypoint getWaypoint(long waypointId) {
        String[] args = {String.valueOf(waypointId)};
        // Flags 12 remove the limit, and firstOrNull gives null when no row has this _id.
        return (Waypoint) ListUtils.firstOrNull(queryWaypoints(this, "_id=?", args, null, 12));
    }

    /**
     * Inserts the point and writes the new row id and final uuid back into it. The uuid is kept
     * only if it is non-blank and unused; null, blank or taken uuids get a fresh random UUID. The
     * timestamp is always the current clock time.
     */
    public final long insertWaypoint(Waypoint point, boolean isPrefilled) {
        Location location = point.location;
        String str = point.uuid;
        if (str != null) {
            if (!StringUtils.isBlank(str)) {
                // a uuid that is already taken is replaced by a new one
                SQLiteStatement statement = this.database.compileStatement("SELECT COUNT(_id) FROM waypoints WHERE uuid=?");
                boolean exists;
                try {
                    statement.bindString(1, str);
                    exists = statement.simpleQueryForLong() > 0L;
                } catch (Throwable th) {
                    Closeables.closeFinally(statement, th);
                    throw th;
                }
                // Closed here on success; the catch closes it when binding or the query throws.
                statement.close();
                if (exists) {
                    str = null;
                }
            } else {
                str = null;
            }
            if (str == null) {
                str = UUID.randomUUID().toString();
            }
        } else {
            str = UUID.randomUUID().toString();
        }
        ContentValues values = new ContentValues();
        values.put("uuid", str);
        values.put("name", point.name);
        values.put("desc", point.description);
        values.put("lat", Double.valueOf(location.getLatitude()));
        values.put("lon", Double.valueOf(location.getLongitude()));
        if (location.hasAltitude()) {
            values.put("hasAlt", Integer.valueOf(1));
            values.put("alt", Float.valueOf(point.getAltitude()));
        } else {
            values.put("hasAlt", Integer.valueOf(0));
        }
        values.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        values.put("zoom", Integer.valueOf(point.zoom));
        values.put("icon", Integer.valueOf(point.icon));
        // The "source" column records 1 for prefilled points and 0 otherwise; it is not in
        // waypointColumns, so reads never return it.
        values.put("source", Integer.valueOf(isPrefilled ? 1 : 0));
        int itemType = 0;
        if (point.isFolder) {
            itemType = 1;
        }
        values.put("itemType", Integer.valueOf(itemType));
        values.put("parentId", Long.valueOf(point.parentId));
        // SQLiteDatabase.insert returns -1 on failure, and that -1 is stored in point.id and
        // returned as well.
        long newId = point.id = this.database.insert("waypoints", "name", values);
        point.uuid = str;
        // Only non-folder points with an "img_path" extra get a photo; the path is taken relative
        // to the app cache directory.
        if (!point.isFolder && point.hasExtra("img_path")) {
            Context ctx = this.appContext.getApplicationContext();
            File cacheDir = ctx.getCacheDir();
            HashMap extras = point.extras;
            Object path = null;
            if (extras != null) {
                path = extras.get("img_path");
            }
            String str7 = (String) path;
            File source = new File(cacheDir, str7);
            // The canonical check skips paths that leave the cache directory. Example:
            // "../files/a.jpg" resolves outside cache and is ignored.
            if (isInsideDir(cacheDir, source) && source.exists()) {
                // The copy is named "<id>_<original name>" in the external Pictures directory, so
                // the new row id keeps copies from different waypoints apart.
                String destName = point.id + "_" + source.getName();
                File picturesDir = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                File dest = new File(picturesDir, destName);
                try {
                    AppUtils.copyFile(source, dest);
                } catch (IOException e) {
                    // A failed copy is rethrown unchecked, so the row stays inserted but no photo
                    // record is saved.
                    throw new java.io.UncheckedIOException(e);
                }
                savePhotoRecord(point.id, dest);
            }
        }
        this.backupManager.dataChanged();
        return newId;
    }

    /**
     * The base path is given a trailing separator before comparing, so "/data/cache2/x" does not
     * count as inside "/data/cache". Canonicalisation failure counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Used for import matches: the parent changes only when parentId is non-null. Timestamp, icon
     * and uuid are kept, altitude is rewritten or flagged absent, and no listener is called.
     */
    public final void updateWaypoint(long waypointId, Waypoint waypoint, Long parentId) {
        ContentValues values = new ContentValues();
        if (parentId != null) {
            values.put("parentId", parentId);
        }
        values.put("name", waypoint.name);
        values.put("desc", waypoint.description);
        Location location = waypoint.location;
        values.put("lat", Double.valueOf(location.getLatitude()));
        values.put("lon", Double.valueOf(location.getLongitude()));
        if (location.hasAltitude()) {
            values.put("hasAlt", Integer.valueOf(1));
            values.put("alt", Float.valueOf(waypoint.getAltitude()));
        } else {
            values.put("hasAlt", Integer.valueOf(0));
        }
        this.database.update("waypoints", values, "_id=?", new String[]{String.valueOf(waypointId)});
        // The caller's object is given the matched row's id, so later code refers to the existing
        // row.
        waypoint.id = waypointId;
    }

    /**
     * Single-item form of updateWaypointFields plus an onUpdated call for that id.
     */
    public final void updateAndNotify(Waypoint waypoint) {
        updateWaypointFields(waypoint);
        notifyListeners(new long[]{waypoint.id});
    }

    /**
     * Runs all updates in one transaction. An exception stops the remaining updates, but the
     * transaction is still marked successful, so rows already written are committed.
     */
    public final void updateWaypoints(List list) {
        this.database.beginTransaction();
        try {
            try {
                for (Waypoint waypoint : (List<Waypoint>) list) {
                    updateWaypointFields(waypoint);
                }
                ArrayList listeners = this.listeners;
                // Ids are collected in list order only when someone is listening.
                if (!listeners.isEmpty()) {
                    int size = list.size();
                    long[] ids = new long[size];
                    for (int i = 0; i < size; i++) {
                        ids[i] = ((Waypoint) list.get(i)).id;
                    }
                    notifyListeners(ids);
                }
            } catch (Exception error) {
                int level = Defaults2.level;
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Listeners are called only when at least one row changed, so an unknown id returns false
     * silently.
     */
    public final boolean updateWaypointValues(long waypointId, ContentValues values) {
        String[] args = {String.valueOf(waypointId)};
        boolean updated = this.database.update("waypoints", values, "_id=?", args) > 0;
        if (updated) {
            notifyListeners(new long[]{waypointId});
        }
        return updated;
    }

    /**
     * Stored as 1 or 0 and read back as isPinned > 0.
     */
    public final void updatePinned(Waypoint waypoint) {
        ContentValues values = new ContentValues();
        values.put("isPinned", Boolean.valueOf(waypoint.isPinned));
        this.database.update("waypoints", values, "_id=?", new String[]{String.valueOf(waypoint.id)});
    }

    public final void addListener(MapEventListener listener) {
        ArrayList listeners = this.listeners;
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public final void removeListener(MapEventListener listener) {
        ArrayList listeners = this.listeners;
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Returns only folder rows (itemType 1) in ascending name order; of the columns requested only
     * _id and name are used.
     */
    public final ArrayList getFolders() {
        ArrayList result = new ArrayList();
        String[] columns = {"_id", "name", "desc", "timestamp", "icon", "itemType", "global_id"};
        String[] args = {"1"};
        Closeable cursor = this.database.query("waypoints", columns, "itemType=?", args, null, null, "name ASC");
        try {
            Cursor c = (Cursor) cursor;
            while (c.moveToNext()) {
                long id = c.getLong(c.getColumnIndexOrThrow("_id"));
                String name = c.getString(c.getColumnIndexOrThrow("name"));
                result.add(new FileNode(id, name, true));
            }
        } catch (Throwable th) {
            Closeables.closeFinally(cursor, th);
            throw th;
        }
        Closeables.closeFinally(cursor, null);
        return result;
    }

    /**
     * Loads the rows first, then deletes non-folders and their photos before the folders
     * themselves. Ids with no row are ignored, and a null or empty lookup deletes nothing.
     */
    public final void deleteWaypoints(long[] ids) {
        ArrayList points = getWaypointsByIds(ids);
        if (points != null && !points.isEmpty()) {
            ArrayList folders = new ArrayList();
            OrderedSet waypoints = new OrderedSet(new TileMath((byte) 9));
            Iterator pointIter = points.iterator();
            while (pointIter.hasNext()) {
                Waypoint wp = (Waypoint) pointIter.next();
                if (wp.isFolder) {
                    folders.add(wp);
                } else {
                    waypoints.add(wp);
                }
            }
            // the direct children of deleted folders are deleted as well
            if (!folders.isEmpty()) {
                Iterator iterator = folders.iterator();
                while (iterator.hasNext()) {
                    String[] args = {String.valueOf(((Waypoint) iterator.next()).id)};
                    // Flags 12 return all children; a child that is itself a folder is deleted as
                    // a row, but its own children are not queried.
                    ArrayList children = queryWaypoints(this, "parentId=?", args, null, 12);
                    if (!children.isEmpty()) {
                        waypoints.addAll(children);
                    }
                }
            }
            ArrayList deleted = new ArrayList();
            SQLiteDatabase db = this.database;
            db.beginTransaction();
            try {
                Iterator wpIter = waypoints.iterator();
                while (wpIter.hasNext()) {
                    Waypoint wp = (Waypoint) wpIter.next();
                    String[] args = {String.valueOf(wp.id)};
                    db.delete("waypoints", "_id=?", args);
                    deleteWaypointPhotos(wp.id);
                    deleted.add(Long.valueOf(wp.id));
                }
                Iterator folderIter = folders.iterator();
                while (folderIter.hasNext()) {
                    Waypoint folder = (Waypoint) folderIter.next();
                    String[] args = {String.valueOf(folder.id)};
                    db.delete("waypoints", "_id=?", args);
                    deleted.add(Long.valueOf(folder.id));
                }
                long[] deletedIds = ListUtils.toLongArray(deleted);
                // Listeners hear onDeleted inside the transaction, before it commits; file
                // deletions done by deleteWaypointPhotos are not undone if the transaction rolls
                // back.
                Iterator listenerIter = this.listeners.iterator();
                while (listenerIter.hasNext()) {
                    Object listener = listenerIter.next();
                    ((MapEventListener) listener).onDeleted(ObjectType.WAYPOINT, deletedIds);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public final void deleteWaypointPhotos(long waypointId) {
        ArrayList photos = getPhotos(waypointId);
        if (!photos.isEmpty()) {
            Iterator iterator = photos.iterator();
            while (iterator.hasNext()) {
                PhotoEntry photo = (PhotoEntry) iterator.next();
                File photoFile = new File(photo.path);
                String fileName = photoFile.getName();
                File thumbsDir = new File(this.appContext.getCacheDir(), "thumbs");
                // The thumbs directory is created if missing, even though only existing thumbnails
                // are deleted afterward.
                if (!thumbsDir.exists()) {
                    thumbsDir.mkdir();
                }
                File thumb = new File(thumbsDir, "thumb_wp_".concat(fileName));
                if (thumb.exists()) {
                    thumb.delete();
                }
                photoFile.delete();
            }
        }
        String selection = "fk_wp_id=?";
        String[] args = {String.valueOf(waypointId)};
        this.database.delete("wp_photos", selection, args);
    }
}
