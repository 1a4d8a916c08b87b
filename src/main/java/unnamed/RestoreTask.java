/*
 * Runs one of many small background jobs as a Kotlin coroutine body, chosen by a stored index:
 * reading backup archive metadata, copying or downloading data into files, registering cached or
 * custom map layers, building list data and reducing point sets. Each constructor stores up to
 * three references in ownerRef, input and holder, whose meaning depends on the index. create
 * rebuilds an instance with the same index and references for a new continuation, invoke calls
 * create and then runs the copy's invokeSuspend with Unit, and invokeSuspend dispatches on the
 * index. Index values 0 to 28 each have their own branch; any other value runs the
 * measurement-rename branch. Several branches report failure by storing the exception in a
 * MapLoadState or by returning null rather than throwing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import kotlinx.coroutines.CoroutineScope;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;

import com.miberen.mapapp.AddOfflineArchiveMapActivity;
import com.miberen.mapapp.ManageLayersListFragment;
import com.miberen.mapapp.SMMBaseAppSpecifics;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.TrackingService;
import com.miberen.mapapp.RestoreActivity;
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity;
import com.miberen.mapapp.wizard.JPCImportShapeActivity;
import com.miberen.sovietmaps.free.R;

import de.miberen.tilemapview.tcs.CustomTileCacheInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Coroutine body shared by several screens; {@link #caseIndex} selects which task runs.
 */
public final class RestoreTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Chooses the branch in create, invoke and invokeSuspend. It is final and set only by the
     * constructors, and create passes it on, so a copied task always runs the same branch as the
     * one it was created from.
     */
    public final byte caseIndex;
    /**
     * First reference slot; not final because case 18's create overwrites it after construction
     * with the value passed to create, which invokeSuspend then reads as the coroutine scope.
     */
    public Object ownerRef;
    /**
     * Third reference slot. In cases 25 and 26 it is the MapLoadState that receives a caught
     * exception, and in case 16 its state is read as the new shape's name.
     */
    public final Object holder;
    /**
     * Second reference slot; in case 1 it is the MapLoadState that receives a caught exception.
     */
    public final Object input;

    /**
     * Download task (index 22): the URL goes into input, the progress listener into ownerRef and
     * the target file into holder, which is the layout create and case 22 of invokeSuspend expect.
     */
    public RestoreTask(String mapUrl, DownloadListener reader, File target, Continuation completion) {
        // Arity 2 matches the Function2 contract, whose two arguments invoke receives as the scope
        // and the continuation.
        super(2, completion);
        this.caseIndex = (byte) 22;
        this.input = mapUrl;
        this.ownerRef = reader;
        this.holder = target;
    }

    // Reads the metadata of a backup archive; on failure the error is stored in the holder and null is returned.
    private final Object restoreFromZip(Object param) {
        Checks.throwOnFailure(param);
        RestoreActivity activity = (RestoreActivity) this.ownerRef;
        // The uri is stored on the activity before anything is read, so the activity keeps it even
        // when reading fails and null is returned.
        Uri uri = activity.backupFileUri = (Uri) this.input;

        BackupMetadata backup;
        try {
            backup = new BackupMetadata();
            // ZipInputStream rejects a null stream, so a uri the resolver cannot open ends in the
            // catch below. Closing the zip stream at the end of the block also closes the content
            // stream it wraps.
            try (ZipInputStream zip = new ZipInputStream(activity.getContentResolver().openInputStream(uri))) {
                // getNextEntry returns null once the archive has no more entries; that is the only
                // exit from this loop apart from an exception.
                while (true) {
                    ZipEntry entry = zip.getNextEntry();
                    if (entry == null) {
                        break;
                    }

                    String entryName = entry.getName();
                    if (entryName != null) {
                        // Exact name matches for the database files only set a flag and continue,
                        // so they never reach the photo-prefix check below. Any other name,
                        // including meta.inf after it is parsed, is handled by its own case or
                        // falls through to that check.
                        switch (entryName) {
                            case "waypoints.db" -> {
                                backup.hasWaypoints = true;
                                continue;
                            }
                            case "meta.inf" -> {
                                // ZipInputStream ends its stream at the end of the current entry,
                                // so this reads meta.inf alone. The reader is left open on
                                // purpose: closing it would close the zip stream and end the loop.
                                // Lines are joined with no separator before parsing.
                                Sequence zq = TextStreamsKt.lineSequence(new BufferedReader(new InputStreamReader(zip)));
                                StringBuilder sb = new StringBuilder();
                                for (Iterator iterator = zq.iterator(); iterator.hasNext();) {
                                    String string = (String) iterator.next();
                                    sb.append(string);
                                }
                                JSONObject obj = new JSONObject(sb.toString());

                                // getString, getInt and getLong throw JSONException when a key is
                                // missing, which aborts the whole read into the catch below; only
                                // the three database versions are optional.
                                backup.appName = obj.getString("app_name");
                                backup.packageName = obj.getString("package");
                                backup.versionString = obj.getString("version_string");
                                backup.versionCode = obj.getInt("version_code");
                                backup.timestamp = obj.getLong("timestamp");
                                // A missing version key yields -1; for example, meta.inf without
                                // db_waypoints_version gives waypointsDbVersion -1.
                                backup.waypointsDbVersion = obj.has("db_waypoints_version") ? obj.getInt("db_waypoints_version") : -1;
                                backup.tracksDbVersion = obj.has("db_tracks_version") ? obj.getInt("db_tracks_version") : -1;
                                backup.routesDbVersion = obj.has("db_routes_version") ? obj.getInt("db_routes_version") : -1;
                                backup.waypointCount = obj.getInt("count_waypoints");
                                backup.trackCount = obj.getInt("count_tracks");
                                backup.routeCount = obj.getInt("count_routes");
                                continue;
                            }
                            case "tracks.db" -> {
                                backup.hasTracks = true;
                                continue;
                            }
                            case "routes.db" -> {
                                backup.hasRoutes = true;
                                continue;
                            }
                            default -> {
                            }
                        }
                    }

                    // Every entry that gets here and starts with the photo prefix is counted,
                    // directory entries included; for example, entries wp_photos/ and
                    // wp_photos/a.jpg give photoCount 2.
                    String key = entry.getName();
                    if (StringUtils.startsWith(key, "wp_photos", false)) {
                        backup.hasPhotos = true;
                        ++backup.photoCount;
                    }
                }
            }
            // The metadata is returned even if no meta.inf entry was found; its fields then keep
            // whatever BackupMetadata starts with.
            return backup;
        } catch (Exception e) {
            ((MapLoadState) this.holder).state = e;
            int level = Defaults2.logLevel;
            return null;
        }
    }

    /**
     * Reads an optional integer: {"k": 3} gives 3 and a missing "k" gives -1. A key that is
     * present but not numeric still makes getInt throw JSONException.
     */
    public static final int readIntOrMinusOne(String key, JSONObject obj) throws JSONException {
        return obj.has(key) ? obj.getInt(key) : -1;
    }

    /**
     * Builds a new task with the same index and references, bound to a new completion. Each branch
     * casts the slots back to the types its constructor takes, so a reference of the wrong type
     * fails here with ClassCastException. Cases 1, 6, 18 and 22 use dedicated constructors whose
     * parameters are in a different order from the slots, and the arguments are arranged so each
     * value lands in the same slot it came from.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        byte index = this.caseIndex;
        Object holder = this.holder;
        Object input = this.input;
        switch (index) {
            case 0:
                return new RestoreTask((AddOfflineArchiveMapActivity) this.ownerRef, (String) input, (MapCursorCallback) holder, completion, (byte) 0);
            case 1:
                return new RestoreTask((MapCursorCallback) holder, (GeoPoint2) this.ownerRef, (MapLoadState) input, completion);
            case 2:
                return new RestoreTask((Drawable) this.ownerRef, (Function0) input, (Function0) holder, completion, (byte) 2);
            case 3:
                return new RestoreTask((CachedMapViewModel) this.ownerRef, (Context) input, (CachedMapInfo) holder, completion, (byte) 3);
            case 4:
                return new RestoreTask((ArrayList) this.ownerRef, (CoordListFragment) input, (Context) holder, completion, (byte) 4);
            case 5:
                return new RestoreTask((Context) this.ownerRef, (Uri) input, (File) holder, completion, (byte) 5);
            case 6:
                return new RestoreTask((File) this.ownerRef, (TrackingService) holder, (String) input, completion);
            case 7:
                return new RestoreTask((PreviewSource) this.ownerRef, (PointReducer) input, (PreviewViewModel) holder, completion, (byte) 7);
            case 8:
                return new RestoreTask((GeoJsonLoader) this.ownerRef, (Context) input, (Uri) holder, completion, (byte) 8);
            case 9:
                return new RestoreTask((Context) this.ownerRef, (FileInfo) input, (Uri) holder, completion, (byte) 9);
            case 10:
                return new RestoreTask((CustomTileCacheInfo) this.ownerRef, (CustomLayerViewModel) input, (CustomLayerRequest) holder, completion, (byte) 10);
            case 11:
                return new RestoreTask((ItemListViewModel) this.ownerRef, (Context) input, (SelectionState) holder, completion, (byte) 11);
            case 12:
                return new RestoreTask((CachedMapsRepository) this.ownerRef, (Long) input, (Context) holder, completion, (byte) 12);
            case 13:
                return new RestoreTask((File) this.ownerRef, (JPCImportMultipleShapesActivity) input, (Uri) holder, completion, (byte) 13);
            case 14:
                return new RestoreTask((GeoJsonLoader) this.ownerRef, (JPCImportShapeActivity) input, (Uri) holder, completion, (byte) 14);
            case 15:
                return new RestoreTask((RestoreViewModel) this.ownerRef, (Uri) input, (Context) holder, completion, (byte) 15);
            case 16:
                return new RestoreTask((ImportViewModel) this.ownerRef, (Context) input, (MapLoadState) holder, completion, (byte) 16);
            case 17:
                return new RestoreTask((ImportViewModel) this.ownerRef, (Context) input, (SelectionState) holder, completion, (byte) 17);
            // The settings task is the only one that keeps create's first argument: invoke passes
            // the coroutine scope here and it is stored in ownerRef for invokeSuspend case 18.
            case 18: {
                RestoreTask task = new RestoreTask((MapSettings) input, (SettingsStore) holder, completion);
                task.ownerRef = value;
                return task;
            }
            case 19:
                return new RestoreTask((File) this.ownerRef, (LayerEditFragment) input, (LayerKey) holder, completion, (byte) 19);
            case 20:
                return new RestoreTask((ManageLayersListFragment) this.ownerRef, (String) input, (String[]) holder, completion, (byte) 20);
            case 21:
                return new RestoreTask((ListAdapterFactory) this.ownerRef, (Context) input, (LayoutInflater) holder, completion, (byte) 21);
            case 22:
                return new RestoreTask((String) input, (DownloadListener) this.ownerRef, (File) holder, completion);
            case 23:
                return new RestoreTask((TrackSelector) this.ownerRef, (List) input, (SelectorLoadListener) holder, completion, (byte) 23);
            case 24:
                return new RestoreTask((TrackSelector) this.ownerRef, (ArrayList) input, (SelectorLoadListener) holder, completion, (byte) 24);
            case 25:
                return new RestoreTask((Uri) this.ownerRef, (Context) input, (MapLoadState) holder, completion, (byte) 25);
            case 26:
                return new RestoreTask((RestoreActivity) this.ownerRef, (Uri) input, (MapLoadState) holder, completion, (byte) 26);
            case 27:
                return new RestoreTask((PoiStyle) this.ownerRef, (List) input, (Function1) holder, completion, (byte) 27);
            case 28:
                return new RestoreTask((SearchContext) this.ownerRef, (String) input, (Location) holder, completion, (byte) 28);
            // Any index not matched above is rebuilt as 29, which invokeSuspend handles in its
            // default branch.
            default:
                return new RestoreTask((MeasurementRecord) this.ownerRef, (String) input, (MeasurementFragment) holder, completion, (byte) 29);
        }
    }

    /**
     * Entry point for the coroutine machinery: every branch builds a fresh copy through create, so
     * this instance is never run itself, and resumes it with Unit.
     */
    @Override
    public final Object invoke(Object scopeArg, Object completionArg) {
        byte index = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) scopeArg;
        Continuation completion = (Continuation) completionArg;
        switch (index) {
            case 0:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 1:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            // For indexes 2, 19, 23, 24 and 27 the branch result is discarded and Unit is
            // returned; those branches return Unit from invokeSuspend as well.
            case 2:
                ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
                return unit;
            case 3:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 4:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 5:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 6:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 7:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 8:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 9:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 10:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 11:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 12:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 13:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 14:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 15:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 16:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 17:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 18:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 19:
                ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
                return unit;
            case 20:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 21:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 22:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 23:
                ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
                return unit;
            case 24:
                ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
                return unit;
            case 25:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 26:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            case 27:
                ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
                return unit;
            case 28:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
            default:
                return ((RestoreTask) this.create(scope, completion)).invokeSuspend(unit);
        }
    }

    /**
     * Runs the branch chosen by caseIndex. The whole body sits in one try so any Throwable,
     * checked or not, is rethrown unchanged through sneakyThrow. In branches that report through
     * result, a null result means nothing was produced, since result starts as null and is set
     * only on success.
     */
    @Override
    public final Object invokeSuspend(Object param) {
        try {
            byte index = this.caseIndex;
            Unit unit = Unit.INSTANCE;
            String label = null;
            Object result = null;
            switch (index) {
                case 0: {
                    Checks.throwOnFailure(param);
                    AddOfflineArchiveMapActivity activity = (AddOfflineArchiveMapActivity) this.ownerRef;
                    Context applicationContext = activity.getApplicationContext();
                    Checks.verify(applicationContext);
                    // Uses the application context, so the layer manager is not tied to the
                    // activity's lifetime.
                    LayerInfoProvider layerManager = LayerInfoProvider.holder.getInstance(applicationContext);
                    MapArchive archive = activity.archive;
                    File archiveFile = activity.archiveFile;
                    String mapName = (String) this.input;
                    ArchiveInfo archiveInfo = (ArchiveInfo) ((MapCursorCallback) this.holder).value;
                    GeoBounds bounds;
                    // With no archive info, or info without bounds, the shared default bounds are
                    // used. Missing info also gives zoom limits of -1; for example, a null value
                    // passes GeoBounds.DEFAULT, -1 and -1.
                    if (archiveInfo == null || (bounds = archiveInfo.bounds) == null) {
                        bounds = GeoBounds.DEFAULT;
                    }
                    int minZoom = archiveInfo != null ? archiveInfo.minZoom : -1;
                    int maxZoom = archiveInfo != null ? archiveInfo.maxZoom : -1;
                    return ArchiveInfo.addOfflineArchive(layerManager, archive, archiveFile, mapName, bounds, minZoom, maxZoom);
                }
                case 1:
                    Checks.throwOnFailure(param);
                    try {
                        // Any exception while reading the info or enlarging the bounds is stored
                        // in the input's state and null is returned instead of bounds.
                        ArchiveInfo archiveInfo = (ArchiveInfo) ((MapCursorCallback) this.holder).value;
                        GeoBounds bounds;
                        if (archiveInfo == null || (bounds = archiveInfo.bounds) == null) {
                            bounds = new GeoBounds();
                        }
                        if (bounds == null) {
                            bounds = new GeoBounds();
                        }
                        // This enlarges the bounds object in place, which may be a new empty
                        // one (never the shared default) or the archive's own bounds.
                        bounds.include((GeoPoint2) this.ownerRef);
                        result = bounds;
                    } catch (Exception e) {
                        ((MapLoadState) this.input).state = e;
                    }
                    return result;
                case 2:
                    Checks.throwOnFailure(param);
                    ((AnimatedImageDrawable) ((Drawable) this.ownerRef)).registerAnimationCallback(new DrawableAnimationCallback((Function0) this.input, (Function0) this.holder));
                    return unit;
                case 3: {
                    Checks.throwOnFailure(param);
                    CachedMapViewModel viewModel = (CachedMapViewModel) this.ownerRef;
                    Context ctx = (Context) this.input;
                    CachedMapInfo mapInfo = (CachedMapInfo) this.holder;
                    CachedMapDatabase database = (CachedMapDatabase) CachedMapDatabase.HOLDER.get(ctx);
                    String syncType = mapInfo.type;
                    // A map with no type is treated as a bounding-box map.
                    String mapType = syncType != null ? syncType : "bbox";

                    // When no layer can be built, no row is inserted and mapId stays -1; that id
                    // is still looked up below.
                    TiledMapLayer mapLayer = CachedMapDatabase.createLayer(ctx, mapInfo);
                    long mapId = -1L;
                    if (mapLayer != null) {
                        viewModel.layer = mapLayer;

                        GeoBounds bbox = mapInfo.bounds;
                        if (bbox != null) {
                            // The hash switch is only a shortcut: each case checks equals as well,
                            // so a different string with the same hash inserts nothing.
                            switch (mapType.hashCode()) {
                                case 3017257:
                                    if (mapType.equals("bbox")) {
                                        GeoPoint2 center = GeoBounds.center(bbox);
                                        try {
                                            // Reverse-geocodes the centre of the box to get a
                                            // readable name for the saved map; any network or JSON
                                            // error is caught below and only leaves result null.
                                            String url = new GeocodeUrlBuilder(ctx, (byte) 15).reverseUrl(center.getLatitude(), center.getLongitude());
                                            String body = HttpHelper.get(viewModel.httpClient, url, 0, 14).body;
                                            if (body != null) {
                                                JSONObject address = new JSONObject(body).getJSONObject("address");
                                                // If the lookup returns null, result stays null and
                                                // the coordinate fallback below supplies the label.
                                                label = JsonHelper.firstString(address, "county", "state", "country", "continent");
                                                result = label;
                                            }
                                        } catch (Exception e) {
                                            int level = Defaults2.logLevel;
                                        }
                                        if (result == null) {
                                            CoordinateTypes types = new CoordinateTypes(ctx);
                                            // Fallback label: the centre formatted in the user's
                                            // current coordinate format, so a bbox map always gets
                                            // some label.
                                            label = types.format(ctx, types.getCurrentFormat(ctx), center.getLatitude(), center.getLongitude());
                                            result = label;
                                        }
                                        // The bbox row passes 0L where the route and track rows
                                        // pass the record's refId.
                                        mapId = CachedMapDatabase.insert(database, ctx, "bbox", label, mapLayer, bbox, mapInfo.zoomMin, mapInfo.zoomMax, mapInfo.tileCount, 0L, 32256);
                                    }
                                    break;
                                case 108704329:
                                    if (mapType.equals("route")) {
                                        // A route map is saved only when the referenced route
                                        // still exists, and it takes the route's name; otherwise
                                        // mapId stays -1.
                                        RouteRecord route = ((RouteDatabase) RouteDatabase.holder.get(ctx)).loadRoute(mapInfo.refId);
                                        if (route != null) {
                                            mapId = CachedMapDatabase.insert(database, ctx, "route", route.name, mapLayer, bbox, mapInfo.zoomMin, mapInfo.zoomMax, mapInfo.tileCount, mapInfo.refId, 31744);
                                        }
                                    }
                                    break;
                                case 110621003:
                                    if (mapType.equals("track")) {
                                        // Same pattern for tracks: the row is inserted only when
                                        // the track and its info are found, and it is named after
                                        // the track.
                                        PreviewSource trackSource = ((TrackDatabase) TrackDatabase.holder.get(ctx)).getTrack(-1, mapInfo.refId);
                                        FileNode track = trackSource != null ? trackSource.info : null;
                                        if (track != null) {
                                            mapId = CachedMapDatabase.insert(database, ctx, "track", track.name, mapLayer, bbox, mapInfo.zoomMin, mapInfo.zoomMax, mapInfo.tileCount, mapInfo.refId, 31744);
                                        }
                                    }
                                    break;
                            }
                        }
                    }

                    // Reloads the row just written and rebuilds the view model's layer from it, so
                    // the layer matches what is stored rather than the request. A null result
                    // leaves the earlier layer in place and is returned as is.
                    CachedMapInfo saved = ((CachedMapDatabase) CachedMapDatabase.HOLDER.get(ctx)).getById(mapId);
                    if (saved != null) {
                        viewModel.layer = CachedMapDatabase.createLayer(ctx, saved);
                    }

                    return saved;
                }
                case 4: {
                    Context cCtx = (Context) this.holder;
                    Checks.throwOnFailure(param);
                    ArrayList cItems = (ArrayList) this.ownerRef;
                    Iterator cItemsit = cItems.iterator();

                    // Writes the formatted text into each item in place before the adapter is
                    // built. With an empty list the loop never runs, so a missing coordFormatUtils
                    // is not detected and an empty adapter is returned.
                    while (cItemsit.hasNext()) {
                        CoordinateItem cItem = (CoordinateItem) cItemsit.next();
                        CoordListFragment fragment = (CoordListFragment) this.input;
                        CoordFormatUtils formatUtils = fragment.coordFormatUtils;
                        if (formatUtils == null) {
                            Checks.throwUninitialized("coordFormatUtils");
                            throw null;
                        }
                        // Format and precision are read from the fragment on each pass, so all
                        // items use the fragment's settings at the time this runs.
                        cItem.formatted = formatUtils.format(cCtx, cItem, fragment.coordFormat, fragment.coordPrecision);
                    }

                    LayoutInflater cInflater = Objects.requireNonNull(LayoutInflater.from(cCtx));
                    return new MultiViewAdapter(cCtx, cInflater, cItems, (byte) 1);
                }
                case 5: {
                    File localFile = (File) this.holder;

                    Checks.throwOnFailure(param);
                    FileInfo fInfo = FileInfo.of((Context) this.ownerRef, (Uri) this.input);
                    // True only when the document's info can be read, the local file exists and
                    // both sizes match; for example, 1024 and 1024 bytes give true, while a
                    // missing local file gives false even if the remote size is 0.
                    boolean finalResult = fInfo != null && localFile.exists() && fInfo.size == localFile.length();
                    return finalResult;
                }
                case 6: {
                    // Copies an asset into the given file and returns the number of bytes written.
                    Checks.throwOnFailure(param);
                    // Opening the stream creates or truncates the target file before the asset is
                    // opened, so a failing asset still leaves the file emptied.
                    FileOutputStream fosPref = new FileOutputStream((File) this.ownerRef);
                    Context context = (TrackingService) this.holder;
                    String assetName = (String) this.input;
                    Long copied;
                    try {
                        InputStream assetStream = context.getAssets().open(assetName);
                        long count = StreamUtils.copy(assetStream, fosPref);
                        copied = Long.valueOf(count);
                    } catch (Throwable e) {
                        Closeables.closeFinally(fosPref, e);
                        throw e;
                    }
                    fosPref.close();
                    return copied;
                }
                case 7: {
                    Checks.throwOnFailure(param);

                    // Only the first segment of the source is simplified; the tolerance comes from
                    // the view model's current preview settings.
                    ArrayList points = ((TrackSegment) ListUtils2.first(((PreviewSource) this.ownerRef).segments)).points;
                    PointReducer reducer = (PointReducer) this.input;
                    PreviewViewModel pvm = (PreviewViewModel) this.holder;
                    ArrayList reduced = reducer.simplify(((PreviewSettings) pvm.state.getValue()).tolerance, points);

                    // The reduced points are put into a new single-segment source, so the original
                    // source is left unchanged.
                    PreviewSource pres = new PreviewSource();
                    TrackSegment segment = new TrackSegment();
                    segment.addPoints(reduced);
                    pres.segments.add(segment);

                    // With no overlay attached only the new state is returned; otherwise the
                    // overlay is cleared first so just the reduced track is drawn, in red.
                    TrackOverlay overlay = pvm.overlay;
                    if (overlay != null) {
                        overlay.clear();
                        overlay.addTrack(pres, Color.RED, null);
                    }
                    return new PreviewState(pres);
                }
                case 8:
                    Checks.throwOnFailure(param);
                    return GeoJsonLoader.parseUri((GeoJsonLoader) this.ownerRef, (Context) this.input, (Uri) this.holder);
                case 9: {
                    // Copies the content behind the uri into the app's cache folder.
                    Checks.throwOnFailure(param);

                    Context context = (Context) this.ownerRef;

                    File cacheDir = context.getCacheDir();

                    // Documents are copied into a "cache" subfolder of the cache directory,
                    // created on first use.
                    File cacheEntry = new File(cacheDir, "cache");
                    if (!cacheEntry.exists()) {
                        cacheEntry.mkdir();
                    }

                    File target = new File(cacheEntry, ((FileInfo) this.input).name);
                    // Rejects names that resolve outside the folder; for example, a name of "../x"
                    // fails the check and null is returned without anything being written.
                    if (!isWithin(cacheEntry, target)) {
                        return result;
                    }
                    InputStream in;
                    try {
                        in = context.getContentResolver().openInputStream((Uri) this.holder);
                        // A resolver that yields no stream, or one that throws, also ends with a
                        // null result.
                        if (in == null) {
                            return result;
                        }
                    } catch (Exception e) {
                        int level = Defaults2.logLevel;
                        return result;
                    }

                    // Both streams are closed by the try-with-resources blocks; a copy error
                    // returns null instead of the file.
                    try (InputStream source = in) {
                        try (FileOutputStream fosCache = new FileOutputStream(target)) {
                            StreamUtils.copy(source, fosCache);
                        }
                    } catch (Exception e) {
                        int level = Defaults2.logLevel;
                        return result;
                    }

                    return target;
                }
                case 10: {
                    Checks.throwOnFailure(param);

                    CustomTileCacheInfo tileCacheInfo = (CustomTileCacheInfo) this.ownerRef;
                    CustomLayerViewModel layerViewModel = (CustomLayerViewModel) this.input;
                    // The layer takes the name currently held by the view model before it is
                    // registered.
                    String layerLabel = (String) layerViewModel.layerName.getValue();
                    tileCacheInfo.setName(layerLabel);
                    Context ctx2 = layerViewModel.context.getApplicationContext();
                    LayerInfoProvider manager = LayerInfoProvider.holder.getInstance(ctx2);
                    // Registered through the application context's layer manager, with the request
                    // value taken from holder.
                    return ArchiveInfo.addCustomLayer(manager, (CustomTileCacheInfo) this.ownerRef, true, false, ((CustomLayerRequest) this.holder).value);
                }
                case 11:
                    Checks.throwOnFailure(param);
                    return ((ItemListViewModel) this.ownerRef).repository.loadItems((Context) this.input, ((SelectionState) this.holder).ids);
                case 12: {
                    Checks.throwOnFailure(param);

                    // Lists the cached maps except the one whose id equals input; a null input
                    // excludes none. For example, maps 4, 5 and 6 with input 5 give items for 4
                    // and 6.
                    ArrayList cItems2 = new ArrayList<>();
                    CachedMapsRepository repository = (CachedMapsRepository) this.ownerRef;
                    ArrayList pairs = CachedMapDatabase.queryMaps(repository.cachedMapDb, null, null, 7);
                    // When the query returns null the list stays empty and is returned as such.
                    if (pairs != null) {
                        Long screenMaxIdx = (Long) this.input;
                        Context ctx3 = (Context) this.holder;

                        for (CachedMapInfo pair : (ArrayList<CachedMapInfo>) pairs) {
                            long mapId = pair.id;
                            if (screenMaxIdx == null || mapId != screenMaxIdx.longValue()) {
                                // Each map's layer row is looked up by its layerId; maps whose
                                // layer row no longer exists are left out of the list.
                                ArrayList<ArchiveInfo> rows = ArchiveInfo.query(repository.layerManager, "_id=?", new String[]{String.valueOf(pair.layerId)});
                                ArchiveInfo item = rows.isEmpty() ? null : rows.get(0);
                                if (item != null) {
                                    // The overlay label is set only for overlay layers and is null
                                    // otherwise.
                                    String overlay = item.overlay ? ctx3.getString(R.string.overlay) : null;
                                    cItems2.add(new CachedMapListItem(pair, item, overlay));
                                }
                            }
                        }
                    }

                    return cItems2;
                }
                case 13: {
                    // Copies the picked document into the given file and returns the number of bytes written.
                    Checks.throwOnFailure(param);

                    // The target file is created or truncated here, so when the resolver yields no
                    // stream the method returns null and leaves an empty file behind.
                    FileOutputStream fos = new FileOutputStream((File) this.ownerRef);
                    Context context = (JPCImportMultipleShapesActivity) this.input;
                    Uri uri = (Uri) this.holder;
                    Long copied;
                    try {
                        // The resolver stream is closed on both paths: with the error when the
                        // copy fails, and with null after a successful copy.
                        InputStream in1 = context.getContentResolver().openInputStream(uri);
                        if (in1 == null) {
                            copied = null;
                        } else {
                            try {
                                long count = StreamUtils.copy(in1, fos);
                                copied = Long.valueOf(count);
                            } catch (Throwable e) {
                                Closeables.closeFinally(in1, e);
                                throw e;
                            }
                        }
                        Closeables.closeFinally(in1, null);
                    } catch (Throwable e) {
                        Closeables.closeFinally(fos, e);
                        throw e;
                    }

                    // The output stream is closed before the byte count, or null, is returned.
                    fos.close();
                    return copied;
                }
                case 14:
                    Checks.throwOnFailure(param);
                    return GeoJsonLoader.parseUri((GeoJsonLoader) this.ownerRef, (JPCImportShapeActivity) this.input, (Uri) this.holder);
                case 15: {
                    // Reads the metadata of a backup archive; on failure an error message is published.
                    Context context = (Context) this.holder;
                    Checks.throwOnFailure(param);
                    RestoreViewModel viewModel = (RestoreViewModel) this.ownerRef;
                    // The uri is kept on the view model before reading, just as the activity
                    // variant keeps it.
                    Uri uri = viewModel.backupUri = (Uri) this.input;

                    BackupMetadata backup;
                    try {
                        backup = new BackupMetadata();
                        try (ZipInputStream zip = new ZipInputStream(context.getContentResolver().openInputStream(uri))) {
                            while (true) {
                                ZipEntry entry = zip.getNextEntry();
                                if (entry == null) {
                                    break;
                                }

                                String entryName = entry.getName();
                                if (entryName != null) {
                                    switch (entryName) {
                                        // The shapes database entry is skipped outright: it sets
                                        // no flag and never reaches the photo-prefix check.
                                        case "shapes.db" -> {
                                            continue;
                                        }
                                        case "waypoints.db" -> {
                                            backup.hasWaypoints = true;
                                            continue;
                                        }
                                        case "meta.inf" -> {
                                            Sequence zq = TextStreamsKt.lineSequence(new BufferedReader(new InputStreamReader(zip)));
                                            StringBuilder sb = new StringBuilder();
                                            for (Iterator iterator = zq.iterator(); iterator.hasNext();) {
                                                String string = (String) iterator.next();
                                                sb.append(string);
                                            }
                                            JSONObject obj = new JSONObject(sb.toString());

                                            backup.appName = obj.getString("app_name");
                                            backup.packageName = obj.getString("package");
                                            backup.versionString = obj.getString("version_string");
                                            backup.versionCode = obj.getInt("version_code");
                                            backup.timestamp = obj.getLong("timestamp");
                                            backup.waypointsDbVersion = readIntOrMinusOne("db_waypoints_version", obj);
                                            backup.tracksDbVersion = readIntOrMinusOne("db_tracks_version", obj);
                                            backup.routesDbVersion = readIntOrMinusOne("db_routes_version", obj);
                                            // This variant also reads the measurements and shapes
                                            // database versions, each -1 when missing.
                                            backup.measurementsDbVersion = readIntOrMinusOne("db_measurements_version", obj);
                                            backup.shapesDbVersion = readIntOrMinusOne("db_shapes_version", obj);
                                            backup.waypointCount = obj.getInt("count_waypoints");
                                            backup.trackCount = obj.getInt("count_tracks");
                                            backup.routeCount = obj.getInt("count_routes");
                                            // Unlike the three required counts, the measurement
                                            // and shape counts go through readOptionalInt, so
                                            // their keys may be absent.
                                            backup.measurementCount = JsonReaders.readOptionalInt("count_measurements", obj);
                                            backup.shapeCount = JsonReaders.readOptionalInt("count_shapes", obj);
                                            continue;
                                        }
                                        case "routes.db" -> {
                                            backup.hasRoutes = true;
                                            continue;
                                        }
                                        case "tracks.db" -> {
                                            backup.hasTracks = true;
                                            continue;
                                        }
                                        case "measurements.db" -> {
                                            backup.hasMeasurements = true;
                                            continue;
                                        }
                                        default -> {
                                        }
                                    }
                                }

                                String key = entry.getName();
                                if (StringUtils.startsWith(key, "wp_photos", false)) {
                                    backup.hasPhotos = true;
                                    // A directory entry under the photo prefix marks photos as
                                    // present but is not counted; for example, wp_photos/ and
                                    // wp_photos/a.jpg give photoCount 1.
                                    if (!entry.isDirectory()) {
                                        ++backup.photoCount;
                                    }
                                }
                            }
                        }
                        return backup;
                    } catch (Exception e) {
                        // Errors are published to the view model's error text as a message built
                        // from the exception, and null is returned instead of metadata.
                        viewModel.errorText.setValue(ErrorMessages.fromException(e, context));
                        int level = Defaults2.logLevel;
                        return result;
                    }
                }
                case 16: {
                    Checks.throwOnFailure(param);

                    ImportViewModel ivm = (ImportViewModel) this.ownerRef;
                    Context context = (Context) this.input;
                    ShapeRepository sr = ivm.shapeRepository;

                    // The holder's state carries the shape name here, not an exception; it must be
                    // a String or the cast fails.
                    String shapeName = (String) ((MapLoadState) this.holder).state;
                    // Creates the shape, reads it back by the new id and returns the first match,
                    // or null when none comes back.
                    return ListUtils2.firstOrNull(sr.getShapes(new long[]{sr.createShape(context, shapeName)}));
                }
                case 17:
                    Checks.throwOnFailure(param);
                    return ((ImportViewModel) this.ownerRef).shapeRepository.getShapes(((SelectionState) this.holder).ids);
                case 18: {
                    Checks.throwOnFailure(param);
                    CoroutineScope scope = (CoroutineScope) this.ownerRef;
                    MapSettings settings = (MapSettings) this.input;
                    SettingsStore store = (SettingsStore) this.holder;

                    // Starts two loaders in the scope stored by create; the second launch does not
                    // wait for the first, and only the second one's return value is passed back.
                    CoroutineLauncher.launch(scope, null, new SettingsLoader(settings, store, null, (byte) 1), 1);
                    return CoroutineLauncher.launch(scope, null, new SettingsLoader(settings, store, null, (byte) 2), 1);
                }
                case 19: {
                    Checks.throwOnFailure(param);

                    File sourceFile = (File) this.ownerRef;
                    // The file is optional; the layer row is deleted whether or not a file was
                    // given.
                    if (sourceFile != null) {
                        sourceFile.delete();
                    }

                    LayerInfoProvider layerManager = ((LayerEditFragment) this.input).layerManager;
                    if (layerManager == null) {
                        Checks.throwUninitialized("layerManager");
                        throw null;
                    }
                    LayerKey layerKey = (LayerKey) this.holder;
                    // Removes the layer's row from the layers table by its id.
                    layerManager.db.delete("layers", "_id=?", new String[]{String.valueOf(layerKey.id)});
                    return unit;
                }
                case 20: {
                    Checks.throwOnFailure(param);
                    LayerInfoProvider provider = ((ManageLayersListFragment) this.ownerRef).layerRepo;
                    if (provider == null) {
                        Checks.throwUninitialized("layerManager");
                        throw null;
                    }
                    // Selection and its arguments come from input and holder; user_defined then
                    // _id fixes the order of the returned list.
                    return ArchiveInfo.query(provider, (String) this.input, (String[]) this.holder, "user_defined ASC, _id ASC");
                }
                case 21:
                    Checks.throwOnFailure(param);
                    return ((ListAdapterFactory) this.ownerRef).createAdapter((Context) this.input, (LayoutInflater) this.holder);
                case 22: {
                    // Downloads the url into the target file and returns the number of bytes written.
                    Checks.throwOnFailure(param);
                    // The network interceptor reports progress to the listener as the body is
                    // read.
                    ProgressInterceptor interceptor = new ProgressInterceptor((DownloadListener) this.ownerRef, (byte) 2);
                    okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder().addNetworkInterceptor(interceptor).build();

                    okhttp3.Request request = new okhttp3.Request.Builder().url((String) this.input).build();
                    // execute blocks the current thread until the response headers arrive.
                    okhttp3.Response response = client.newCall(request).execute();
                    File targetFile = (File) this.holder;
                    Long written;
                    try {
                        // A non-2xx status or a missing body becomes an IOException; the response
                        // is then closed with that error and rethrown.
                        if (!response.isSuccessful()) {
                            throw new IOException("Unexpected code " + response);
                        }
                        okhttp3.ResponseBody body = response.body();
                        if (body == null) {
                            throw new IOException("Empty response body");
                        }
                        // Opened with append false, so an existing file is overwritten from the
                        // start.
                        okio.BufferedSink sink = okio.Okio.buffer(okio.Okio.sink(new FileOutputStream(targetFile, false)));
                        long count;
                        try {
                            count = sink.writeAll(body.source());
                        } catch (Throwable e) {
                            Closeables.closeFinally(sink, e);
                            throw e;
                        }
                        sink.close();
                        written = Long.valueOf(count);
                    } catch (Throwable e) {
                        Closeables.closeFinally(response, e);
                        throw e;
                    }
                    response.close();
                    return written;
                }
                case 23: {
                    Checks.throwOnFailure(param);
                    TrackSelector selector = (TrackSelector) this.ownerRef;
                    ArrayList items = selector.items;
                    // The list is emptied and refilled in place, so anything holding a reference
                    // to it sees the new content.
                    items.clear();
                    items.addAll((Collection) (List) this.input);
                    selector.update(items);
                    // The flags are updated before the listener is called, so the listener sees
                    // the selector as loaded.
                    selector.loading = false;
                    selector.loaded = true;
                    ((SelectorLoadListener) this.holder).onLoaded(selector);
                    return unit;
                }
                case 24: {
                    Checks.throwOnFailure(param);

                    TrackSelector selector = (TrackSelector) this.ownerRef;
                    ArrayList items = selector.items;
                    items.clear();

                    Iterator trackIterator = ((ArrayList) this.input).iterator();
                    while (trackIterator.hasNext()) {
                        Object next = trackIterator.next();
                        // Unlike case 23, each track item is converted with toEntry before it is
                        // added.
                        items.add(((TrackItem) next).toEntry());
                    }

                    selector.update(items);
                    selector.loading = false;
                    selector.loaded = true;

                    ((SelectorLoadListener) this.holder).onLoaded(selector);
                    return unit;
                }
                case 25: {
                    // Stores a picked photo in the app's pictures folder and announces it to the media scanner.
                    Context context = (Context) this.input;
                    Checks.throwOnFailure(param);

                    Uri photoUri = (Uri) this.ownerRef;
                    // With a picked photo the copy is made; without one the last stored uri and
                    // file are returned instead, and only when both are set.
                    if (photoUri != null) {
                        try {
                            FileInfo pickedInfo = FileInfo.of(context, photoUri);
                            String fileName = pickedInfo != null ? pickedInfo.name : null;
                            if (fileName == null) {
                                // Falls back to a yyyyMMdd_HHmmss timestamp when the document's
                                // name cannot be read.
                                fileName = (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());
                            }

                            File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                            File photoFile = new File(externalFilesDir, fileName);
                            // Refuses names that resolve outside the pictures folder; the
                            // IOException is caught below and stored in the holder's state.
                            if (!isWithin(externalFilesDir, photoFile)) {
                                throw new IOException("Invalid file name: " + fileName);
                            }
                            // The file is remembered before copying, so it is recorded even if the
                            // copy then fails.
                            PhotoHelper.lastPhotoFile = photoFile;
                            ContentResolver resolver = context.getApplicationContext().getContentResolver();
                            // The uri is opened twice: once for reading the EXIF data and once for
                            // the bytes to copy. Without the first stream neither the copy nor the
                            // scan broadcast happens, but the result pair is still built.
                            InputStream exifStream = resolver.openInputStream(photoUri);
                            if (exifStream != null) {
                                ExifReader exifReader = new ExifReader(exifStream);
                                InputStream dataStream = resolver.openInputStream(photoUri);
                                if (dataStream != null) {
                                    PhotoHelper.copyWithExif(exifReader, dataStream, photoFile);
                                }

                                // Tells the media scanner about the new file so it shows up in
                                // galleries.
                                Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                scanIntent.setData(Uri.fromFile(photoFile));
                                context.sendBroadcast(scanIntent);
                            }

                            // Pairs the file's content uri with the file; on any exception result
                            // stays null and the error goes to the holder.
                            result = new ValuePair(PhotoHelper.getContentUri(context, photoFile), photoFile);
                        } catch (Exception e) {
                            int level = Defaults2.logLevel;
                            ((MapLoadState) this.holder).state = e;
                        }
                    } else {
                        Uri lastUri = PhotoHelper.lastPhotoUri;
                        if (lastUri != null) {
                            File lastFile = PhotoHelper.lastPhotoFile;
                            if (lastFile != null) {
                                result = new ValuePair(lastUri, Objects.requireNonNull(lastFile));
                            }
                        }
                    }

                    return result;
                }
                case 26:
                    // Delegates to restoreFromZip, which reports failures through the holder.
                    return this.restoreFromZip(param);
                case 27: {
                    // Builds the reduced point lists used at the different zoom levels.
                    Checks.throwOnFailure(param);
                    PoiStyle pstyle = (PoiStyle) this.ownerRef;
                    ((ArrayList) pstyle.points).clear();

                    // The caller's points replace the style's list in place.
                    ArrayList pois = (ArrayList) pstyle.points;
                    pois.addAll((Collection) (List) this.input);

                    // Each point's index is set to its position in the full list, 0 to n-1, before
                    // any reduction, so reduced lists keep those positions.
                    Iterator poiIterator = pois.iterator();
                    int i = 0;
                    while (poiIterator.hasNext()) {
                        ((PoiHitArea) poiIterator.next()).index = i;
                        i++;
                    }

                    GeoBounds zPoint = GeoBounds.DEFAULT;

                    PointReducer reducer = new PointReducer(new PointMetric((byte) 7), new PoiHitArea(0.0, 0.0, 0.0F), (byte) 6);
                    ArrayList reduced10 = (ArrayList) pstyle.reduced10;
                    reduced10.clear();
                    // Each coarser list is simplified from the previous finer list rather than
                    // from all points: 10 from the full list, 100 from the 10 list, 1000 from the
                    // 100 list and 10000 from the 1000 list.
                    reduced10.addAll(reducer.simplify(10.0F, pois));
                    ArrayList reduced100 = (ArrayList) pstyle.reduced100;
                    reduced100.clear();
                    reduced100.addAll(reducer.simplify(100.0F, reduced10));
                    ArrayList reduced1000 = (ArrayList) pstyle.reduced1000;
                    reduced1000.clear();
                    reduced1000.addAll(reducer.simplify(1000.0F, reduced100));
                    ArrayList reduced10000 = (ArrayList) pstyle.reduced10000;
                    reduced10000.clear();
                    reduced10000.addAll(reducer.simplify(10000.0F, reduced1000));

                    // first and last are set only when there are points; with an empty list they
                    // keep their earlier values.
                    if (pois.size() > 0) {
                        pstyle.first = (PoiHitArea) ListUtils2.first(pois);
                        pstyle.last = (PoiHitArea) ListUtils2.last(pois);
                    }

                    pstyle.loading = false;
                    pstyle.loaded = true;

                    ((Function1) this.holder).invoke(Boolean.TRUE);
                    return unit;
                }
                case 28: {
                    SearchContext searchContext = (SearchContext) this.ownerRef;
                    Checks.throwOnFailure(param);

                    try {
                        // Searches around the map's current centre, with the query from input and
                        // the location from holder; any exception leaves the result null.
                        GeoPoint cPoint = GeoConversions.toGeoPoint(((MapViewHost) searchContext.mapView).getMapCenter());
                        SearchProvider provider = (SearchProvider) searchContext.searchProvider;
                        Context ctx = (Context) searchContext.context;
                        result = provider.search(ctx, (String) this.input, cPoint, (Location) this.holder);
                    } catch (Exception e) {
                        int level = Defaults2.logLevel;
                    }

                    return result;
                }
                default: {
                    Checks.throwOnFailure(param);
                    MeasurementRecord info = (MeasurementRecord) this.ownerRef;
                    // Renames the record, writes it back to the measurements table by its id, then
                    // returns a fresh query of all measurements.
                    info.setName((String) this.input);

                    MeasurementFragment fragment = (MeasurementFragment) this.holder;
                    WaypointStore manager = fragment.measureMan;
                    if (manager == null) {
                        Checks.throwUninitialized("measureMan");
                        throw null;
                    }
                    manager.database.update("measurements", manager.toContentValues(info), "_id=?", new String[]{String.valueOf(info.id)});

                    WaypointStore reloaded = fragment.measureMan;
                    if (reloaded == null) {
                        Checks.throwUninitialized("measureMan");
                        throw null;
                    }
                    return reloaded.queryMeasurements(null, null);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this line never returns; the throw keyword only
            // satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Settings task (index 18): ownerRef stays unset here and is filled with the scope by create.
     */
    public RestoreTask(MapSettings manager, SettingsStore builder, Continuation completion) {
        super(2, completion);
        this.caseIndex = (byte) 18;
        this.input = manager;
        this.holder = builder;
    }

    /**
     * Asset-copy task (index 6): the target file goes into ownerRef, the service into holder and
     * the asset name into input, as case 6 reads them.
     */
    public RestoreTask(File dbFile, TrackingService ctx, String path, Continuation completion) {
        super(2, completion);
        this.caseIndex = (byte) 6;
        this.ownerRef = dbFile;
        this.holder = ctx;
        this.input = path;
    }

    /**
     * General constructor used by most indexes: first goes into ownerRef, second into input and
     * third into holder, and the caller passes the index explicitly.
     */
    public RestoreTask(Object first, Object second, Object third, Continuation completion, byte caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.ownerRef = first;
        this.input = second;
        this.holder = third;
    }

    /**
     * Bounds task (index 1): the cursor goes into holder, the point into ownerRef and the state
     * into input, matching what case 1 reads.
     */
    public RestoreTask(MapCursorCallback cursor, GeoPoint2 cPoint2, MapLoadState state, Continuation completion) {
        super(2, completion);
        this.caseIndex = (byte) 1;
        this.holder = cursor;
        this.ownerRef = cPoint2;
        this.input = state;
    }

    // Tells whether the file lies below the given folder; a null folder stands for the working directory.
    private static boolean isWithin(File base, File file) {
        // Both paths are made canonical first, so ".." parts and links are resolved before the
        // comparison.
        try {
            String basePath = (base != null ? base : new File("")).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // A separator is appended so a sibling folder with a longer name does not match; for
            // example, /a/cache2/x does not start with /a/cache/. A file equal to the folder
            // itself also fails.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at run time, so the original throwable is thrown
        // unchanged; the RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
