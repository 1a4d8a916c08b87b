/*
 * Stores routes and folders in a SQLite database and converts them to and from track files. Each
 * route or folder is one row in the routes table, and folders are the rows written with itemType
 * 1. A route's points go in routepoints, an optional second point list goes in routecontour, and
 * turn instructions are read from the instructions table, all linked by route_id. Writes that
 * touch several tables run in one transaction, so a route row and its point rows commit or roll
 * back together. importRoute parses a file and then updates or inserts a route, exportToFile loads
 * routes and hands them to a format writer, and updateRouteValues tells registered listeners about
 * changed rows.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import com.miberen.mapapp.model.RouteInstruction;
import com.miberen.sovietmaps.free.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.xml.sax.SAXException;

/**
 * Holds one writable connection for all queries; instances are meant to come from holder, which
 * builds them with the constructor below.
 */
public final class RouteDatabase implements ExportSource, ListenerRegistry {

    /**
     * The application context, not the caller's, so the instance kept by holder does not hold on
     * to a shorter-lived context; copyRoute reads its localized strings from it.
     */
    public final Context context;
    /**
     * Opened once in the constructor and used by every method, so all transactions here run on
     * this one connection.
     */
    public final SQLiteDatabase database;
    /**
     * Raw list of MapEventListener; addListener and removeListener lock on the list itself while
     * changing it.
     */
    public final ArrayList listeners;
    /**
     * Passed to PositionTracker in importRoute when a file names a folder path to resolve into a
     * parent folder id.
     */
    public final MapCursorCallback cursorCallback;

    /**
     * Returns the same connection the methods below use, so outside code that writes through it
     * shares their transactions.
     */
    @Override
    public SQLiteDatabase getDatabase() {
        return this.database;
    }

    /**
     * Each getClass() call is a null check: a null ctx, or a null result from either call, throws
     * NullPointerException before any field is set.
     */
    public RouteDatabase(Context ctx) {
        super();
        Context applicationContext = ctx.getApplicationContext();
        applicationContext.getClass();
        this.context = applicationContext;
        // The database comes from SchemaHelper's getWritableDatabase, so it is opened for writing
        // once here rather than on each query.
        SQLiteDatabase writableDatabase = new SchemaHelper(this.context, "routes.db", null, 14, (byte) 8).getWritableDatabase();
        writableDatabase.getClass();
        this.database = writableDatabase;
        this.listeners = new ArrayList();
        // Receives the ctx passed in, unlike the context field, which holds the application
        // context.
        this.cursorCallback = new MapCursorCallback(this, ctx, (byte) 17);
    }

    /**
     * Builds a point from the lat, lon and alt columns, looked up by name; a cursor without any of
     * them makes getColumnIndexOrThrow throw out of this method.
     */
    public static final GeoPoint2 readPoint(Cursor cursor) {
        double latValue = cursor.getDouble(cursor.getColumnIndexOrThrow("lat"));
        double lonValue = cursor.getDouble(cursor.getColumnIndexOrThrow("lon"));
        float altitudeValue = cursor.getFloat(cursor.getColumnIndexOrThrow("alt"));
        GeoPoint2 newPoint = new GeoPoint2(latValue, lonValue, altitudeValue);
        // The label is optional: it is read in its own try, so a cursor without a label column
        // still yields a point. A null or empty label is not stored as an extra.
        try {
            String labelValue = cursor.getString(cursor.getColumnIndexOrThrow("label"));
            if (labelValue != null && labelValue.length() > 0) {
                newPoint.putExtra("label", labelValue);
            }
        } catch (Exception e) {
            // The exception is dropped and the point is returned without a label.
            int errorTag = Defaults2.TAG;
        }
        return newPoint;
    }

    static {

        // Static initializers run in text order, so this block assigns defaultOptions before its
        // declaration further down, which Java allows for a plain assignment.
        RouteOptionDefaults currentOptions = RouteOptionDefaults.DEFAULT;
        RouteOptions defaultRouteOptions = new RouteOptions();
        defaultRouteOptions.defaults = currentOptions;
        defaultOptions = defaultRouteOptions;
    }

    /**
     * One instance shared by every caller; its defaults field can be assigned, so a change through
     * one reference is seen through all.
     */
    public static final RouteOptions defaultOptions;

    /** The one instance of the program, opened on the application context. */
    public static final SingletonHolder<RouteDatabase, Context> holder = new SingletonHolder<>(RouteDatabase::new);

    /**
     * These four arrays are filled by the last static block; queryRoutes, firstPoint,
     * loadRoutePoints, loadContour and loadInstructions pass them as query projections.
     */
    public static final String[] ROUTE_COLUMNS;
    public static final String[] ROUTE_POINT_COLUMNS;
    public static final String[] CONTOUR_COLUMNS;
    public static final String[] INSTRUCTION_COLUMNS;

    /**
     * A null listener throws. Duplicates are not filtered, so a listener added twice is called
     * twice for each update.
     */
    public final void addListener(MapEventListener listener) {
        listener.getClass();
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    /**
     * Loads each requested route with its points and optional contour, sorts them, and writes them
     * all into one file in outputDirectory. Returns that file, or null when no ids are given or
     * the format has no writer.
     */
    @Override
    public final File exportToFile(Context ctx, ExportFormat format, File outputDirectory, String fileNameBase, long[] routeIds) {
        ctx.getClass();
        format.getClass();
        outputDirectory.getClass();
        routeIds.getClass();
        // Nothing is written for an empty id array.
        if (routeIds.length == 0) {
            return null;
        }
        ArrayList exportableTracks = new ArrayList();
        ArrayList routesListForDbOperation = new ArrayList();

        Iterable<Long> iterableRouteIds = (Iterable<Long>) ArrayUtils.box(routeIds);
        Collection<RouteRecord> loadedRoutesCollection = (Collection<RouteRecord>) new ArrayList();

        // An id with no routes row gives null from loadRoute and is skipped, so the file holds
        // only the routes that exist.
        for (Number idNum : iterableRouteIds) {
            long currentId = idNum.longValue();
            RouteRecord singleRoute = this.loadRoute(currentId);
            if (singleRoute != null) {
                loadedRoutesCollection.add(singleRoute);
            }
        }

        // The order of tracks in the file follows the comparator ParentIdQuery builds with flag 0.
        for (RouteRecord element : (Iterable<RouteRecord>) GeoUtils.sortedCopy((List<RouteRecord>) loadedRoutesCollection, new ParentIdQuery(this, (byte) 0))) {
            RouteRecord currentRouteRecord = element;
            ArrayList pointsListForCurrentSegment = this.loadRoutePoints(currentRouteRecord.id);
            ArrayList contourPointsForCurrentSegment = this.loadContour(currentRouteRecord.id);
            // The bounds come from the contour when the route has one, and otherwise from its
            // points; loadContour returns null, never an empty list, when there are no contour
            // rows.
            ArrayList pointsListToUseForBounds = contourPointsForCurrentSegment == null ? pointsListForCurrentSegment : contourPointsForCurrentSegment;
            BoundingBox emptyBounds = BoundingBox.EMPTY;
            BoundingBox routeBounds = UnusedMarker.boundsOf((List<GeoPoint2>) pointsListToUseForBounds);
            ListenerBinding trackFileBinding = new ListenerBinding(currentRouteRecord, routeBounds, pointsListForCurrentSegment, contourPointsForCurrentSegment);
            exportableTracks.add(trackFileBinding);
            routesListForDbOperation.add(currentRouteRecord);
        }
        GeoUtils.sort(routesListForDbOperation, new ParentIdQuery(this, (byte) 1));

        // The file name is derived from fileNameBase and the format, and the file is placed
        // directly in outputDirectory.
        String exportFileName = ExportFileNames.nameWithFormat(fileNameBase, format);
        File targetExportFile = new File(outputDirectory, exportFileName);
        int formatOrdinal = format.ordinal();
        NamedFormatWriter formatWriterInstance;
        // The format's ordinal picks the writer: 0 is a NamedFormatWriter labelled with the
        // app_name string, 1 a ByteFormatWriter, 2 a PlainFormatWriter. Any later ordinal leaves
        // it null.
        switch (formatOrdinal) {
            case 0:
                NamedFormatWriter namedWriter = new NamedFormatWriter(Objects.requireNonNull(ctx.getString(R.string.app_name)));
                formatWriterInstance = namedWriter;
                break;
            case 1:
                ByteFormatWriter byteWriter = new ByteFormatWriter((byte) 1);
                formatWriterInstance = byteWriter;
                break;
            case 2:
                PlainFormatWriter plainWriter = new PlainFormatWriter();
                formatWriterInstance = plainWriter;
                break;
            default:
                formatWriterInstance = null;
        }
        if (formatWriterInstance != null) {
            // The returned File is the path written to; any exception from write propagates to the
            // caller.
            formatWriterInstance.write(ctx, targetExportFile, (List<ListenerBinding>) exportableTracks, null);
            return targetExportFile;
        } else {
            // An unsupported format is logged and reported to the caller as null.
            ErrorLog.logError("unsupported export format " + format);
            return null;
        }
    }

    /**
     * Inserts a folder row and returns its new _id, or -1 when the insert fails, as
     * SQLiteDatabase.insert reports.
     */
    public final long createFolder(Context ctx, String folderName, String folderUuid, long parentFolderId) {
        folderName.getClass();
        ContentValues contentValues = new ContentValues();
        String uuidToUse;
        if (folderUuid != null) {
            // A requested uuid is kept only when no row with itemType 1 and no row with another
            // itemType already holds it; otherwise, as with a null uuid, a random UUID is used.
            if (findIdByUuid(folderUuid) != null || findNonBuiltinIdByUuid(folderUuid) != null) {
                folderUuid = null;
            }
            if (folderUuid != null) {
                uuidToUse = folderUuid;
            } else {
                uuidToUse = UUID.randomUUID().toString();
                uuidToUse.getClass();
            }
        } else {
            uuidToUse = UUID.randomUUID().toString();
            uuidToUse.getClass();
        }
        contentValues.put("uuid", uuidToUse);
        contentValues.put("name", folderName);
        String folderString = ctx.getString(R.string.folder);
        // The description of a folder is the localized folder string, not text supplied by the
        // caller.
        contentValues.put("desc", folderString);
        contentValues.put("time", Long.valueOf(System.currentTimeMillis()));
        // itemType 1 is what marks this row as a folder: queryRoutes sets folder for itemType
        // above 0, and findIdByUuid matches only itemType 1.
        contentValues.put("itemType", Integer.valueOf(1));
        contentValues.put("parentId", Long.valueOf(parentFolderId));
        long newFolderId = this.database.insert("routes", "name", contentValues);
        return newFolderId;
    }

    /**
     * Saves a copy of a route as a new row, optionally with its points in reverse order, and
     * returns the new _id. Returns -1 when the source route is missing, has no points, or
     * saveRoute fails.
     */
    public final long copyRoute(long sourceRouteId, boolean reverseRoute) {
        RouteRecord routeRecord = this.loadRoute(sourceRouteId);
        if (routeRecord == null) {
            return -1L;
        }
        StringBuilder newNameBuilder = new StringBuilder();

        String originalRouteName = routeRecord.name;
        Context appContext = this.context;

        // For example, a route named Hike becomes "Hike (" plus the reversed string plus ")" when
        // reversing, and otherwise whatever copy_of_0 makes of Hike.
        if (reverseRoute) {
            newNameBuilder.append(originalRouteName);
            newNameBuilder.append(" (");
            newNameBuilder.append(appContext.getString(R.string.reversed));
            newNameBuilder.append(")");
        } else {
            String copyNamePrefix = appContext.getString(R.string.copy_of_0, originalRouteName);
            newNameBuilder.append(copyNamePrefix);
        }
        // Only the loaded record is renamed; the source row is unchanged, and saveRoute writes the
        // new name into a new row.
        routeRecord.name = newNameBuilder.toString();
        BoundingBox combinedGeoPoint = new BoundingBox();
        ArrayList mainRoutePoints = this.loadRoutePoints(sourceRouteId);
        ArrayList contourPoints = this.loadContour(sourceRouteId);
        // A route with no point rows is not copied, even when it has contour rows.
        if (mainRoutePoints.isEmpty()) {
            return -1L;
        }
        if (reverseRoute) {
            // Reversing happens before the bounds are computed, though reversal does not change
            // the box.
            Collections.reverse(mainRoutePoints);
        }

        // The bounds come from the contour only when reversing and the contour is non-empty; in
        // every other case they come from the main points.
        if (!reverseRoute || contourPoints == null || contourPoints.isEmpty()) {
            BoundingBox outerGeoPoint = BoundingBox.EMPTY;
            Collection<GeoPoint2> mainPointsCollection = mainRoutePoints;
            BoundingBox calculatedBounds = UnusedMarker.boundsOf((List<GeoPoint2>) mainPointsCollection);
            combinedGeoPoint.extend(calculatedBounds);
        } else {
            // The contour is reversed too, so it runs in the same direction as the reversed
            // points.
            Collections.reverse(contourPoints);
            BoundingBox outerGeoPoint = BoundingBox.EMPTY;
            BoundingBox calculatedBounds = UnusedMarker.boundsOf((List<GeoPoint2>) contourPoints);
            combinedGeoPoint.extend(calculatedBounds);
        }

        // saveRoute gives the copy a fresh uuid and stores contourPoints as its contour rows when
        // they are not null.
        ListenerBinding bindingKey = new ListenerBinding(routeRecord, combinedGeoPoint, mainRoutePoints, contourPoints, 16);
        return this.saveRoute(bindingKey);
    }

    /**
     * Deletes the route row and its point and contour rows in one transaction.
     */
    public final void deleteRoute(long routeId) {
        SQLiteDatabase writableDatabase = this.database;
        try {
            writableDatabase.beginTransaction();
            String[] whereArguments = new String[]{Long.toString(routeId)};
            writableDatabase.delete("routes", "_id=?", whereArguments);
            writableDatabase.delete("routepoints", "route_id=?", whereArguments);
            writableDatabase.delete("routecontour", "route_id=?", whereArguments);
            writableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            int errorTag = Defaults2.TAG;
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Each deleteRoute call opens a nested transaction on the same connection. Under Android's
     * nesting rules, if one inner delete ends unmarked, the whole batch is rolled back when this
     * outer transaction ends.
     */
    public final void deleteRoutes(long[] routeIds) {
        SQLiteDatabase writableDatabase = this.database;
        try {
            writableDatabase.beginTransaction();
            for (long currentId : routeIds) {
                this.deleteRoute(currentId);
            }
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns baseName followed by a space and the lowest number from 1 to 998 whose result is not
     * already a route name, compared without regard to case.
     */
    public final String uniqueName(String baseName) {
        String[] columns = new String[]{"_id", "name"};
        final ArrayList existingNamesList = new ArrayList();
        Closeable cursorCloseable = (Closeable) this.database.query("routes", columns, null, null, null, null, null);
        try {
            Cursor queryCursor = (Cursor) cursorCloseable;
            if (queryCursor.moveToFirst()) {
                do {
                    String currentName = queryCursor.getString(queryCursor.getColumnIndexOrThrow("name"));
                    // A row with a null name throws NullPointerException here; the catch below
                    // closes the cursor and rethrows.
                    currentName.getClass();
                    String trimmedName = StringUtils.trim(currentName).toString();
                    // Stored names are trimmed and lowercased once, so "Route 1 " and "ROUTE 1"
                    // both block "Route 1".
                    trimmedName = trimmedName.toLowerCase(Locale.ROOT);
                    trimmedName.getClass();
                    existingNamesList.add(trimmedName);
                } while (queryCursor.moveToNext());
            }
        } catch (Throwable t) {
            // closeFinally closes the cursor while the original throwable is still pending, and
            // the throw that follows passes it to the caller.
            Closeables.closeFinally(cursorCloseable, t);
            throw t;
        }
        Closeables.closeFinally(cursorCloseable, null);

        StringBuilder newNameBuilder = new StringBuilder(baseName);
        newNameBuilder.append(" ");
        // For example, with base Route and existing names route 1 and route 2, the loop tries
        // "Route 1", then "Route 2", then returns "Route 3".
        for (int counter = 1; counter < 999; counter++) {
            int baseLength = newNameBuilder.length();
            newNameBuilder.append(Integer.toString(counter));
            String composedName = newNameBuilder.toString();
            composedName = composedName.toLowerCase(Locale.ROOT);
            composedName.getClass();
            if (!existingNamesList.contains(composedName)) {
                return newNameBuilder.toString();
            }
            // Removes only the digits just added, so the base and its space stay in place for the
            // next number.
            newNameBuilder.delete(baseLength, newNameBuilder.length());
        }
        // When every number up to 998 is taken, baseName itself is returned without a suffix.
        return baseName;
    }

    /**
     * Reads one point of the route through readPoint, with the label; returns null when the route
     * has no point rows.
     */
    public final GeoPoint2 firstPoint(long routeId) {
        String[] whereClauseArgs = new String[]{String.valueOf(routeId)};
        // The limit "1" with no ORDER BY returns whichever matching row the query yields first.
        Object cursorToCheck = this.database.query("routepoints", ROUTE_POINT_COLUMNS, "route_id=?",
                whereClauseArgs, null, null, null, "1");
        Closeable closeableCursor = (Closeable) cursorToCheck;
        GeoPoint2 result = null;
        try {
            Cursor resultCursor = (Cursor) closeableCursor;
            if (resultCursor.moveToFirst()) {
                result = readPoint(resultCursor);
            }
        } catch (Throwable t) {
            Closeables.closeFinally(closeableCursor, t);
            throw t;
        }
        Closeables.closeFinally(closeableCursor, null);
        return result;
    }

    /**
     * Returns the _id of a row with this uuid and itemType 1, or null when there is none.
     */
    public final Long findIdByUuid(String uuid) {
        String[] queryColumns = new String[]{"_id"};
        String[] whereClauseArgs = new String[]{uuid, "1"};
        Object cursorResult = this.database.query(
                "routes", queryColumns, "uuid=? AND itemType=?", whereClauseArgs, null, null, null, "1"
        );
        Closeable cursorCloseable = (Closeable) cursorResult;
        Long longIdValue = null;
        try {
            Cursor routeCursor = (Cursor) cursorCloseable;
            if (routeCursor.moveToFirst()) {
                // Column 0 is _id, the only projected column.
                long rawId = routeCursor.getLong(0);
                longIdValue = rawId;
            }
        } catch (Throwable t) {
            Closeables.closeFinally(cursorCloseable, t);
            throw t;
        }
        Closeables.closeFinally(cursorCloseable, null);
        return longIdValue;
    }

    /**
     * Loads the contour points for a specific route.
     *
     * @param routeId The ID of the route whose contour points are to be loaded.
     * @return A list of GeoPoint2 representing the contour points, or null if no points are found.
     */
    public final ArrayList loadContour(long routeId) {
        // Reads lat, lon and alt for every contour row of the route; no label is read here.
        ArrayList result;
        String[] whereArgs = new String[]{String.valueOf(routeId)};
        Object cursorObj = this.database.query(
                "routecontour",
                CONTOUR_COLUMNS,
                "route_id=?",
                whereArgs,
                null,
                null,
                null
        );
        Closeable closeableCursor = (Closeable) cursorObj;
        try {
            Cursor cursor = (Cursor) closeableCursor;
            ArrayList points = new ArrayList();
            while (cursor.moveToNext()) {
                double latitude = cursor.getDouble(cursor.getColumnIndexOrThrow("lat"));
                double longitude = cursor.getDouble(cursor.getColumnIndexOrThrow("lon"));
                float altitude = cursor.getFloat(cursor.getColumnIndexOrThrow("alt"));
                points.add(new GeoPoint2(latitude, longitude, altitude));
            }
            // An empty result becomes null, so callers can test for null to fall back to the
            // route's own points.
            if (points.isEmpty()) {
                points = null;
            }
            result = points;
        } catch (Throwable t) {
            Closeables.closeFinally(closeableCursor, t);
            throw t;
        }
        Closeables.closeFinally(closeableCursor, (Throwable) null);
        return result;
    }

    /**
     * Counts every row in routes, folders included; any exception gives -1 instead of a count.
     */
    public final long countRoutes() {
        long routeCount;
        try {
            String sql = "SELECT COUNT(_id) FROM routes";
            SQLiteStatement statement = this.database.compileStatement(sql);
            long countResult = statement.simpleQueryForLong();
            routeCount = countResult;
        } catch (Exception e) {
            int errorTag = Defaults2.TAG;
            routeCount = -1L;
        }
        return routeCount;
    }

    /**
     * Same lookup as findIdByUuid, but it matches rows whose itemType is not 1, so a folder and a
     * non-folder row are found by different methods.
     */
    public final Long findNonBuiltinIdByUuid(String uuid) {
        String[] columns = new String[]{"_id"};
        String[] selectionArgs = new String[]{uuid, "1"};
        Object cursorObject = this.database.query(
                "routes",
                columns,
                "uuid=? AND itemType<>?",
                selectionArgs,
                null,
                null,
                null,
                "1"
        );
        Closeable closeableCursor = (Closeable) cursorObject;
        Long result = null;

        try {
            Cursor cursor = (Cursor) closeableCursor;
            if (cursor.moveToFirst()) {
                long idValue = cursor.getLong(0);
                result = Long.valueOf(idValue);
            }
        } catch (Throwable throwable) {
            Closeables.closeFinally(closeableCursor, throwable);
            throw throwable;
        }
        Closeables.closeFinally(closeableCursor, null);
        return result; // Return the found ID or null
    }

    /**
     * Goes through queryRoutes, so the record carries the same derived flags, contour and
     * instruction checks as a list query, and any query failure yields null.
     */
    public final RouteRecord loadRoute(long routeId) {
        // Create arguments array for selection query by route ID
        String[] selectionArgs = new String[]{String.valueOf(routeId)};
        // Query the database for route records matching the ID using selectionArgs
        ArrayList<RouteRecord> queryResult = this.queryRoutes("_id=?", null, null, selectionArgs);
        // Retrieve the first RouteRecord from the query result, safely returning null if none
        RouteRecord firstRecord = (RouteRecord) ListUtils2.firstOrNull(queryResult);
        // Return the loaded route record or null
        return firstRecord;
    }

    /**
     * Runs a query on routes and turns each row into a RouteRecord, adding flags for contour and
     * instructions from two probe queries per row. Returns an empty list when the main query
     * fails, and any records read so far when reading fails.
     */
    public final ArrayList queryRoutes(String selection, String orderBy, String limit, String[] selectionArgs) {
        SQLiteDatabase db = this.database;
        ArrayList resultList = new ArrayList();
        String[] contourColumns;
        Closeable cursorCloseable;
        try {
            contourColumns = new String[]{"route_id", "lat", "lon"};
            // itemType DESC always sorts first, so folder rows with itemType 1 come ahead of rows
            // with a lower itemType; a caller's orderBy only breaks ties within the same itemType.
            StringBuilder orderByBuilder = new StringBuilder("itemType DESC");
            if (orderBy != null) {
                orderByBuilder.append(", ");
                orderByBuilder.append(orderBy);
            }

            // Execute the main query to fetch routes
            cursorCloseable = (Closeable) db.query(
                    "routes",
                    ROUTE_COLUMNS,
                    selection,
                    selectionArgs,
                    null, // groupBy
                    null, // having
                    orderByBuilder.toString(),
                    limit
            );
        } catch (Exception e) {
            // Any failure while building or running the main query returns the still empty list
            // instead of throwing.
            int errorTag = Defaults2.TAG;
            return resultList;
        }

        try {
            Cursor routeCursor = (Cursor) cursorCloseable;
            if (routeCursor.moveToFirst()) {
                do {
                    long routeId = routeCursor.getLong(routeCursor.getColumnIndexOrThrow("_id"));
                    String routeName = routeCursor.getString(routeCursor.getColumnIndexOrThrow("name"));

                    RouteRecord routeRecord = new RouteRecord(routeId, routeName);
                    routeRecord.activity = routeCursor.getString(routeCursor.getColumnIndexOrThrow("activity"));
                    routeRecord.description = routeCursor.getString(routeCursor.getColumnIndexOrThrow("desc"));
                    routeCursor.getInt(routeCursor.getColumnIndexOrThrow("icon"));
                    routeRecord.distance = routeCursor.getDouble(routeCursor.getColumnIndexOrThrow("distance"));
                    routeRecord.pointCount = routeCursor.getInt(routeCursor.getColumnIndexOrThrow("points"));
                    routeRecord.time = routeCursor.getLong(routeCursor.getColumnIndexOrThrow("time"));
                    routeRecord.rtime = routeCursor.getLong(routeCursor.getColumnIndexOrThrow("rtime"));
                    routeCursor.getInt(routeCursor.getColumnIndexOrThrow("imported"));
                    routeRecord.parentId = routeCursor.getLong(routeCursor.getColumnIndexOrThrow("parentId"));
                    routeRecord.uuid = routeCursor.getString(routeCursor.getColumnIndexOrThrow("uuid"));
                    // Any positive itemType counts as a folder.
                    routeRecord.folder = routeCursor.getInt(routeCursor.getColumnIndexOrThrow("itemType")) > 0;
                    routeRecord.elevation = routeCursor.getInt(routeCursor.getColumnIndexOrThrow("elev"));
                    routeRecord.source = routeCursor.getInt(routeCursor.getColumnIndexOrThrow("src"));
                    routeRecord.provider = routeCursor.getString(routeCursor.getColumnIndexOrThrow("provider"));
                    routeRecord.profile = routeCursor.getString(routeCursor.getColumnIndexOrThrow("profile"));

                    String instructionRefColumnValue = routeCursor.getString(routeCursor.getColumnIndexOrThrow("instrRef"));
                    RouteSegment targetSegment = RouteSegment.EndSegment;
                    // Only the exact value "end" gives EndSegment; null or any other value gives
                    // StartSegment.
                    if (!StringUtils2.isEqual(instructionRefColumnValue, "end")) {
                        targetSegment = RouteSegment.StartSegment;
                    }
                    routeRecord.segment = targetSegment;

                    // elev is read as an int, so only values above 0 mark the route as having
                    // elevation.
                    routeRecord.hasElevation = routeRecord.elevation > 0;
                    routeRecord.hasContour = false; // this is the initial flag, might be changed below

                    // One extra query per route row only checks whether any contour row exists;
                    // the projected columns are not read.
                    Cursor contourCursor = db.query(
                            "routecontour",
                            contourColumns,
                            "route_id=?",
                            new String[]{String.valueOf(routeId)},
                            null, // groupBy
                            null, // having
                            null,  // orderBy
                            null  // limit
                    );
                    if (contourCursor != null) {
                        if (contourCursor.moveToFirst() && contourCursor.getCount() > 0) {
                            routeRecord.hasContour = true;
                        }
                        contourCursor.close();
                    }

                    Cursor instructionCursor = null;
                    try {
                        instructionCursor = db.query("instructions", INSTRUCTION_COLUMNS,
                                "route_id=?",
                                new String[]{String.valueOf(routeId)},
                                null, // group by
                                null, // having
                                null, // orderBy
                                null  // limit
                        );
                        // hasInstructions is set only on a match; the probe's exceptions are
                        // dropped and the finally block always closes the cursor it opened.
                        if (instructionCursor != null && instructionCursor.moveToFirst() && instructionCursor.getCount() > 0) {
                            routeRecord.hasInstructions = true;
                        }
                    } catch (Exception e) {
                        int errorTag = Defaults2.TAG;
                    } finally {
                        if (instructionCursor != null) {
                            instructionCursor.close();
                        }
                    }

                    resultList.add(routeRecord);
                } while (routeCursor.moveToNext());
            }
        } catch (Throwable t) {
            // An Exception while reading closes the main cursor and returns the records built so
            // far; a Throwable that is not an Exception is rethrown.
            try {
                Closeables.closeFinally(cursorCloseable, t);
                throw t;
            } catch (Exception e) {
                int errorTag = Defaults2.TAG;
                return resultList;
            }
        }
        try {
            // A failure while closing is dropped, and the full list is still returned.
            Closeables.closeFinally(cursorCloseable, null);
        } catch (Exception e) {
            int errorTag = Defaults2.TAG;
        }
        return resultList;
    }

    /**
     * Loads the routes whose _id is in the list through one IN query; returns null, not an empty
     * list, for an empty list.
     */
    public final ArrayList loadRoutesByIds(List routeIds) {
        int idCount = routeIds.size();
        if (idCount == 0) {
            return null;
        }

        String placeholders = "";
        int idIndex = 0;
        // Builds one placeholder per id, for example "?, ?, ?" for three ids, so the selection
        // becomes "_id IN (?, ?, ?)".
        while (idIndex < idCount) {
            placeholders += "?";
            if (idIndex < idCount - 1) {
                placeholders += ", ";
            }
            idIndex++;
        }

        String selectionClause = "_id IN (" + placeholders + ")";

        String[] selectionArgs = new String[idCount];
        int argIndex = 0;
        for (Object idObj : routeIds) {
            // Each element must be a Number, or the cast throws ClassCastException; its long value
            // is bound as text.
            Number id = (Number) idObj;
            String idString = String.valueOf(id.longValue());
            selectionArgs[argIndex] = idString;
            argIndex++;
        }

        // Result order follows queryRoutes, not the order of the ids given.
        ArrayList<RouteRecord> results = queryRoutes(selectionClause, null, null, selectionArgs);
        return results;
    }

    /**
     * Loads instructions for a specific route from the database.
     *
     * @param routeId The ID of the route for which to load instructions.
     * @return A list of RouteInstruction objects associated with the route, or null if no instructions are found.
     */
    public final ArrayList<RouteInstruction> loadInstructions(long routeId) {
        // Reads every instruction row of the route into a RouteInstruction; returns null, not an
        // empty list, when there are none. The finally block closes the cursor on every path.
        ArrayList<RouteInstruction> instructionsList = null;
        Cursor cursor = null;
        try {
            String[] columns = INSTRUCTION_COLUMNS;
            String selection = "route_id =?";
            String[] selectionArgs = new String[]{String.valueOf(routeId)};

            cursor = database.query(
                    "instructions",
                    columns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null
            );

            instructionsList = new ArrayList<RouteInstruction>();

            if (cursor.moveToFirst()) {
                do {
                    RouteInstruction instruction = new RouteInstruction();
                    // From and to start at -1 and the turn type at Undefined, and they keep those
                    // values when the row gives nothing to replace them.
                    instruction.setFromIndex(-1);
                    instruction.setToIndex(-1);
                    instruction.setTurnType(RouteInstruction.TurnType.Undefined);
                    instruction.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                    instruction.setText(cursor.getString(cursor.getColumnIndexOrThrow("txt")));
                    instruction.setDistance(cursor.getDouble(cursor.getColumnIndexOrThrow("distance")));
                    instruction.setDurationMs(cursor.getLong(cursor.getColumnIndexOrThrow("rtime")));

                    int signOrdinal = cursor.getInt(cursor.getColumnIndexOrThrow("sign"));
                    // The stored sign is an index into RouteInstruction.TurnType.values(), so reordering that
                    // list changes the meaning of rows already stored. An index out of range
                    // throws.
                    RouteInstruction.TurnType signValue = RouteInstruction.TurnType.values()[signOrdinal];
                    instruction.setTurnType(signValue);

                    // A non-null interval is split on ';' and each part parsed as an int, so a
                    // part that is not a number throws NumberFormatException.
                    String intervalStr = cursor.getString(cursor.getColumnIndexOrThrow("interval"));
                    int[] intervalArray = (int[]) null;

                    if (intervalStr != null) {
                        List<String> parts = StringUtils.split((CharSequence) intervalStr, new char[]{';'});
                        intervalArray = new int[parts.size()];
                        int i = 0;
                        int n = intervalArray.length;

                        while (i < n) {
                            intervalArray[i] = Integer.parseInt((String) parts.get(i));
                            i++;
                        }
                    }

                    if (intervalArray != null) {
                        // For example, "3;7" sets from 3 and to 7; a value with fewer than two
                        // parts throws ArrayIndexOutOfBoundsException here.
                        instruction.setFromIndex(intervalArray[0]);
                        instruction.setToIndex(intervalArray[1]);
                    }

                    int signCode = instruction.getTurnType().getCode();
                    // Only turn types whose code is 11 or 12 also read exit_no and turn_angle; for
                    // any other code those columns are ignored.
                    if (signCode == 11 || signCode == 12) {
                        instruction.setExitNo(cursor.getInt(cursor.getColumnIndexOrThrow("exit_no")));
                        instruction.setTurnAngle(cursor.getDouble(cursor.getColumnIndexOrThrow("turn_angle")));
                    }

                    instructionsList.add(instruction);
                } while (cursor.moveToNext());
            } else {
                // No rows at all gives null to the caller.
                instructionsList = null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return instructionsList;
    }

    /**
     * Reads every point row of the route through readPoint, labels included, in the order the
     * query returns them. Unlike loadContour it returns an empty list when there are no rows.
     */
    public final ArrayList loadRoutePoints(long routeId) {
        String[] selectionArgs = new String[]{String.valueOf(routeId)};
        Object cursorObject = this.database.query(
                "routepoints",      // The table name
                ROUTE_POINT_COLUMNS, // The columns to return
                "route_id=?",       // The selection clause
                selectionArgs,      // The selection arguments
                null,               // Group by
                null,               // Having
                null                // Order by
        );

        Closeable cursorCloseable = (Closeable) cursorObject;
        ArrayList<GeoPoint2> pointList;
        try {
            Cursor routeCursor = (Cursor) cursorCloseable;
            pointList = new ArrayList<>();

            while (routeCursor.moveToNext()) {
                GeoPoint2 currentPoint = readPoint(routeCursor);
                pointList.add(currentPoint);
            }
        } catch (Throwable t) {
            Closeables.closeFinally(cursorCloseable, t);
            throw t;
        }
        Closeables.closeFinally(cursorCloseable, (Throwable) null);
        return pointList;
    }

    /**
     * Parses a track file and stores its first track as a route, returning the affected _id in a
     * one-element array. Returns null when the format has no parser, the file gives no usable
     * points, an insert fails, or the XML is malformed.
     */
    public final long[] importRoute(Context ctx, ExportFormat format, Uri fileUri, String routeName, MapPositionRequest mapPositionRequest, ImportOptions importOptions) throws FileNotFoundException {
        Context context = ctx;
        fileUri.getClass();
        TrackImporter formatParser;

        // The format's ordinal picks the parser: 0, 2 and 3 are ConfigurableImporter with
        // different settings, 1 a KmlImporter, and any later ordinal leaves it null.
        switch (format.ordinal()) {
            case 0:
                formatParser = new ConfigurableImporter((byte) 0, true);
                break;
            case 1:
                formatParser = new KmlImporter();
                break;
            case 2:
                formatParser = new ConfigurableImporter((byte) 1, false);
                break;
            case 3:
                formatParser = new ConfigurableImporter(false, false);
                break;
            default:
                formatParser = null;
                break;
        }

        if (formatParser != null) {
            try {
                ImportResult previewCollector = new ImportResult();
                // The parser fills previewCollector; a SAXException is caught below, while a
                // FileNotFoundException or other exception goes to the caller.
                formatParser.read(ctx, previewCollector, fileUri, mapPositionRequest);
                ArrayList<PreviewSource> previewList = previewCollector.collectTracks();
                if (previewList.isEmpty()) {
                    return null;
                }

                // Only the first parsed track is used, and below only its first segment, so
                // further tracks or segments in the file are ignored.
                PreviewSource previewSource = (PreviewSource) previewList.get(0);
                boolean hasRoutePoints = previewSource.hasPoints();
                ArrayList<TrackSegment> trackSegments = previewSource.segments;

                if (!hasRoutePoints) {
                    return null;
                } else {
                    TrackSegment firstSegment = (TrackSegment) ListUtils2.first(trackSegments);
                    // A first segment with no points means nothing is imported, even if a later
                    // segment has points.
                    if (firstSegment.points == null || firstSegment.points.isEmpty()) {
                        return null;
                    }

                    FileNode fileNode = previewSource.info;
                    String extractedName;
                    // A missing or blank name or uuid in the file counts as absent.
                    if (fileNode == null || (extractedName = fileNode.name) == null || StringUtils.isBlank(extractedName)) {
                        extractedName = null;
                    }
                    String extractedUuid;
                    if (fileNode == null || (extractedUuid = fileNode.uuid) == null || StringUtils.isBlank(extractedUuid)) {
                        extractedUuid = null;
                    }
                    // shouldCreateNew is the inverse of forceNew and is passed on to
                    // PositionTracker.
                    boolean shouldCreateNew = importOptions.forceNew ^ true;
                    HashMap attributes = (fileNode != null) ? fileNode.extras : null;
                    Object folderPathValue = (attributes != null) ? attributes.get("folder_path") : null;
                    // folder_path is used only when the file's extras hold a List under that key;
                    // an empty list counts as absent.
                    List<?> folderPath = (folderPathValue instanceof List) ? (List<?>) folderPathValue : null;

                    if (folderPath != null && folderPath.isEmpty()) {
                        folderPath = (List<?>) null;
                    }

                    Long parentFolderId;
                    if (folderPath != null) {
                        DateFormat dateFormat = DateFormats.dateFormat;
                        String timestamp = dateFormat.format(System.currentTimeMillis());
                        // The current time, formatted by DateFormats.dateFormat, is passed along
                        // with the path, and the folder id that PositionTracker resolves becomes
                        // the route's parent.
                        parentFolderId = new PositionTracker(cursorCallback, shouldCreateNew, timestamp).resolveFolder(folderPath);
                    } else {
                        parentFolderId = null;
                    }

                    // When the file's uuid already belongs to a row that is not itemType 1 and
                    // forceNew is off, no points are written: that route only takes the new name
                    // and parent, and its existing id is returned.
                    if (extractedUuid != null && !importOptions.forceNew) {
                        Long existingRouteId = findNonBuiltinIdByUuid(extractedUuid);
                        if (existingRouteId != null) {
                            long routeId = existingRouteId;
                            String finalRouteName = (routeName != null) ? routeName : extractedName;

                            ContentValues contentValues = new ContentValues();
                            if (finalRouteName != null) {
                                contentValues.put("name", finalRouteName);
                            }
                            if (parentFolderId != null) {
                                contentValues.put("parentId", parentFolderId);
                            }

                            // update runs only when there is a name or parent to write.
                            if (contentValues.size() > 0) {
                                database.update("routes", contentValues, "_id=?", new String[]{String.valueOf(routeId)});
                            }
                            return new long[]{routeId};
                        }
                    }

                    TrackSegment firstTrackSegment = (TrackSegment) ListUtils2.first(trackSegments);
                    List<?> routePoints = firstTrackSegment.points;
                    routePoints.getClass();
                    // The name is chosen in order: the routeName argument, then the name from the
                    // file, then the localized route string.
                    String finalRouteName = routeName;
                    if (finalRouteName == null) {
                        finalRouteName = extractedName;
                        if (extractedName == null) {
                            finalRouteName = context.getString(R.string.route);
                            finalRouteName.getClass();
                        }
                    }

                    // forceNew is passed as insertRoute's simplify flag, and with it set the
                    // file's uuid is dropped; a folder-less route gets parent -1.
                    long[] insertedRouteIds = insertRoute((ArrayList<?>) routePoints, finalRouteName, importOptions.forceNew, (!importOptions.forceNew) ? (String) extractedUuid : (String) null, (parentFolderId != null) ? (long) parentFolderId : -1L);
                    return insertedRouteIds;
                }

            } catch (SAXException xmlParseException) {
                // A malformed file is logged with its localized message and reported as null.
                SAXException xmlException = xmlParseException;
                String errorMessage = xmlException.getLocalizedMessage();
                ErrorLog.logError(errorMessage);
            }
        }
        return null;
    }

    /**
     * Inserts a route row and its point rows in one transaction and returns the new _id in a
     * one-element array, or null when any step throws and the transaction rolls back. Points must
     * be TrackHitArea objects.
     */
    public final long[] insertRoute(ArrayList points, String name, boolean simplifyPoints, String initialUuid, long parentId) {
        String str = initialUuid;
        ArrayList arrayList;
        SQLiteDatabase db = this.database;
        GeoCalc in = MathUtil.calculator;
        ArrayList sourcePoints = points;
        // The stored distance is always measured over the full input, before any simplification.
        double distance = GeoUtils.totalDistance(sourcePoints);
        if (simplifyPoints) {
            arrayList = new ArrayList<Object>();
        } else {
            arrayList = points;
        }

        // The unsimplified points are kept as contour when the route is simplified
        ArrayList contourPoints;
        // With simplification on, the full input is kept as contour rows and the reduced list
        // becomes the route's points; with it off, the input is stored as points and no contour
        // rows are written.
        if (simplifyPoints) {
            contourPoints = points;
        } else {
            contourPoints = null;
        }

        if (simplifyPoints) {
            Object holder = MathUtil.calculator;
            TrackHitArea origin = new TrackHitArea(0.0, 0.0);
            PreviewArgs processArgs = new PreviewArgs(holder, origin, (byte) 6);
            // The reduced list replaces the empty list created above, so the stored point count is
            // its size.
            arrayList = processArgs.simplify(25.0F, points);
        }
        try {
            db.beginTransaction();

            // A given uuid is kept unless a row whose itemType is not 1 already has it; a null or
            // taken uuid is replaced by a random one.
            if (str != null) {
                if (this.findNonBuiltinIdByUuid(initialUuid) != null) {
                    str = null;
                }
                if (str == null) {
                    UUID uuid = UUID.randomUUID();
                    String uuidString = uuid.toString();
                    str = uuidString;
                    uuidString.getClass();
                }
            } else {
                UUID uuid = UUID.randomUUID();
                String uuidString = uuid.toString();
                str = uuidString;
                uuidString.getClass();
            }
            ContentValues createTable = new ContentValues();
            createTable.put("uuid", str);
            if (simplifyPoints) {
                // A simplified route's name gets " (DP)" appended.
                createTable.put("name", name + " (DP)");
            } else {
                createTable.put("name", name);
            }
            createTable.put("points", arrayList.size());
            createTable.put("distance", distance);
            createTable.put("time", Long.valueOf(System.currentTimeMillis()));
            createTable.put("imported", 1);
            createTable.put("parentId", parentId);
            // No itemType is put, so the row takes the column's default; insert returns -1 on
            // failure, and the point rows would then carry route_id -1.
            long id = db.insert("routes", "name", createTable);
            ContentValues createRoutePointsTable = new ContentValues();
            createRoutePointsTable.put("route_id", Long.valueOf(id));

            // One ContentValues is reused: each point overwrites lat and lon, and route_id stays.
            // Only lat and lon are written, so alt and label are not stored.
            Collection<TrackHitArea> pointsCollection = (Collection<TrackHitArea>) arrayList;
            for (TrackHitArea pointsElement : pointsCollection) {
                createRoutePointsTable.put("lat", Double.valueOf(pointsElement.lat));
                createRoutePointsTable.put("lon", Double.valueOf(pointsElement.lon));
                db.insert("routepoints", "route_id", createRoutePointsTable);
            }
            if (contourPoints != null && contourPoints.size() > 0) {
                ContentValues createRoutePointsTable2 = new ContentValues();
                createRoutePointsTable2.put("route_id", Long.valueOf(id));
                int index = 0;
                int size = contourPoints.size();

                while (index < size) {
                    // Contour elements must be TrackHitArea too, or the cast throws and the whole
                    // insert rolls back.
                    Object contourPointObject = contourPoints.get(index++);
                    TrackHitArea contourPointTrackHitArea = (TrackHitArea) contourPointObject;
                    createRoutePointsTable2.put("lat", Double.valueOf(contourPointTrackHitArea.lat));
                    createRoutePointsTable2.put("lon", Double.valueOf(contourPointTrackHitArea.lon));
                    db.insert("routecontour", "route_id", createRoutePointsTable2);
                }
            }
            db.setTransactionSuccessful();
            return new long[]{id};
        } catch (Exception e) {
            // The exception is dropped; the transaction ends unmarked and is rolled back, and the
            // method falls through to return null.
            int errorTag = Defaults2.TAG;
        } finally {
            db.endTransaction();
        }
        return null;
    }

    /**
     * A null listener throws; only one registration of the listener is removed.
     */
    public final void removeListener(MapEventListener listener) {
        listener.getClass();
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Writes a new route from a ListenerBinding, with its points and optional contour, and returns
     * the new _id, or -1 when anything throws and the transaction rolls back.
     */
    public final long saveRoute(ListenerBinding trackFileBinder) {
        long newRow;
        trackFileBinder.getClass();
        SQLiteDatabase db = this.database;
        ListenerBinding source = trackFileBinder;
        List<GeoPoint2> points = source.items;
        RouteRecord route = source.source;
        long currentTime = System.currentTimeMillis();
        GeoCalc in = MathUtil.calculator;
        List<GeoPoint2> list2 = source.extras;
        // The distance is measured over the contour when there is one, and otherwise over the
        // points.
        if (list2 == null) {
            list2 = points;
        }
        double routeDistance = GeoUtils.totalDistance(list2);

        try {
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            // Each save gets a fresh random uuid, so a saved copy never shares a uuid with its
            // source.
            cv.put("uuid", UUID.randomUUID().toString());
            cv.put("name", route.name);
            cv.put("points", points.size());
            cv.put("distance", routeDistance);
            cv.put("rtime", route.rtime);
            cv.put("time", currentTime);
            cv.put("imported", 0);
            cv.put("vehicle", (String) null);
            cv.put("ascend", 0.0);
            cv.put("descend", 0.0);
            cv.put("elev", route.elevation);
            cv.put("src", route.source);
            cv.put("provider", route.provider);
            // profile and desc are put only when present, and desc only when not blank, so
            // otherwise those columns take their defaults.
            if (route.profile != null) {
                cv.put("profile", route.profile);
            }
            cv.put("parentId", route.parentId);
            if (route.description != null && !StringUtils.isBlank(route.description)) {
                cv.put("desc", route.description);
            }
            newRow = db.insert("routes", "name", cv);

            ContentValues pcv;
            // Point rows hold only lat and lon; the reused ContentValues keeps route_id and
            // overwrites the coordinates for each point.
            if (!points.isEmpty()) {
                pcv = new ContentValues();
                pcv.put("route_id", newRow);

                for (GeoPoint2 pt : points) {
                    pcv.put("lat", pt.getLatitude());
                    pcv.put("lon", pt.getLongitude());
                    db.insert("routepoints", "route_id", pcv);
                }

            }

            List<GeoPoint2> extra = source.extras;
            if (extra != null && !extra.isEmpty()) {
                pcv = new ContentValues();
                pcv.put("route_id", newRow);

                // The insert sits in the loop's update clause, so it runs after lat, lon and alt
                // are set for each point; contour rows, unlike point rows, store alt.
                for (Iterator it = extra.iterator(); it.hasNext(); db.insert("routecontour", "route_id", pcv)) {
                    GeoPoint2 pt = (GeoPoint2) it.next();
                    pcv.put("lat", pt.getLatitude());
                    pcv.put("lon", pt.getLongitude());
                    pcv.put("alt", pt.getAltitude());
                }
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            int errorTag = Defaults2.TAG;
            // On failure -1 replaces any id already returned by the route insert, since that
            // insert is rolled back too.
            newRow = -1L;
        } finally {
            db.endTransaction();
        }

        return newRow;
    }

    /**
     * Replaces a route's points with the given list and refreshes its name, point count, distance
     * and time. Returns route.id, or -1 when any step throws and nothing is changed.
     */
    public final long updateRoute(RouteRecord route, List points) {
        long result;
        route.getClass();
        points.getClass();
        SQLiteDatabase db = this.database;

        try {
            String[] whereArgs = new String[1];
            whereArgs[0] = String.valueOf(route.id);
            db.beginTransaction();
            long currentTime = System.currentTimeMillis();
            GeoCalc calc = MathUtil.calculator;
            double distance = GeoUtils.totalDistance(points);
            ContentValues values = new ContentValues();

            values.put("name", route.name);
            values.put("points", points.size());
            values.put("distance", distance);
            values.put("time", currentTime);
            // Only the routes and routepoints rows are written; contour rows of the route stay as
            // they were.
            db.update("routes", values, "_id=?", whereArgs);
            // Every old point row is deleted before the new ones are inserted, so the new list
            // replaces the old one rather than being added to it.
            db.delete("routepoints", "route_id=?", whereArgs);
            values = new ContentValues();
            values.put("route_id", route.id);

            Iterator iterator = points.iterator();
            while (iterator.hasNext()) {
                Object pointObject = iterator.next();
                GeoPoint2 point = (GeoPoint2) pointObject;
                values.put("lat", point.getLatitude());
                values.put("lon", point.getLongitude());

                // The ContentValues is reused for every point, so a missing label must be removed,
                // or the previous point's label would be written again.
                String label = point.getExtra("label");
                if (label != null) {
                    values.put("label", label);
                } else {
                    values.remove("label");
                }

                db.insert("routepoints", "route_id", values);
            }

            db.setTransactionSuccessful();
            result = route.id;
        } catch (Exception e) {
            int errorTag = Defaults2.TAG;
            result = -1L;
        } finally {
            db.endTransaction();
        }

        return result;
    }

    /**
     * Writes each record's parentId to its row in one transaction. The transaction begins before
     * the try, so endTransaction in the finally block always matches it.
     */
    public final void reparentRoutes(List routes) {
        routes.getClass();
        SQLiteDatabase db = this.database;
        db.beginTransaction();

        try {
            try {
                ContentValues vals = new ContentValues();
                Collection routesCollection = routes;
                Iterator iterator = routesCollection.iterator();

                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    RouteRecord route = (RouteRecord) element;
                    vals.put("parentId", route.parentId);
                    String[] whereArgs = new String[1];
                    whereArgs[0] = String.valueOf(route.id);
                    db.update("routes", vals, "_id=?", whereArgs);
                }
            } catch (Exception e) {
                // An exception stops the loop but is dropped, and the transaction is still marked
                // successful, so the updates made before it are committed.
                int errorTag = Defaults2.TAG;
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates the given columns of one routes row; returns true only when a row changed, and only
     * then notifies each listener.
     */
    public final boolean updateRouteValues(long routeId, ContentValues values) {
        String[] whereArgs = new String[]{String.valueOf(routeId)};
        int affectedRows = this.database.update("routes", values, "_id=?", whereArgs);
        boolean success = affectedRows > 0;

        if (success) {
            // Each listener gets ObjectType.ROUTE and an array with just this id; no callback runs
            // when no row matched.
            long[] idsToNotify = new long[]{routeId};

            if (!this.listeners.isEmpty()) {
                Collection listenerCollection = (Collection) this.listeners;
                Iterator iterator = listenerCollection.iterator();

                while (iterator.hasNext()) {
                    MapEventListener listener = (MapEventListener) iterator.next();
                    listener.onUpdated(ObjectType.ROUTE, idsToNotify);
                }
            }
        }

        return success;
    }

    static {
        // queryRoutes reads every routes column by name, and readPoint needs the label in
        // ROUTE_POINT_COLUMNS; CONTOUR_COLUMNS has no label, which readPoint's try covers.
        ROUTE_COLUMNS = new String[]{"_id", "name", "activity", "desc", "icon", "distance", "points", "time", "rtime", "elev", "src", "provider", "profile", "instrRef", "imported", "itemType", "parentId", "global_id", "uuid"};
        ROUTE_POINT_COLUMNS = new String[]{"route_id", "lat", "lon", "alt", "label"};
        CONTOUR_COLUMNS = new String[]{"route_id", "lat", "lon", "alt"};
        INSTRUCTION_COLUMNS = new String[]{"_id", "route_id", "txt", "distance", "rtime", "interval", "sign", "exit_no", "turn_angle"};
    }

}
