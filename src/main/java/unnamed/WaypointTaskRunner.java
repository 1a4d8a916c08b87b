/*
 * Runs one of nineteen background jobs inside a single Kotlin coroutine body, chosen by the byte
 * taskId given at construction, with up to four captured values held in first through fourth. The
 * jobs cover copying an imported file and reading its header, creating and exporting waypoints,
 * refreshing a TileJSON source, uploading a PDF map, inserting layer and shape rows, applying a
 * map selection, preparing track charts and saving the current track. The coroutine machinery
 * calls invoke, which uses create to copy the captured values into a fresh instance and then runs
 * invokeSuspend, where the values are cast back to the types each job expects. No job suspends, so
 * each returns its final value at once, and many also hand results or errors back through Ref
 * holders, observables or listeners passed in as arguments.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.miberen.mapapp.AddWaypointFromCoordinatesActivity;
import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.TrackingService;
import com.miberen.mapapp.backup.JPCRestoreActivity;
import com.miberen.mapapp.layers.CustomWMTSTiledMapLayer;
import com.miberen.mapapp.ui.AxisView;
import com.miberen.mapapp.ui.ElevationProfileView;
import com.miberen.mapapp.wizard.AddMapAssistantActivity;
import com.miberen.mapapp.wizard.ImportGeoDataActivity;
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity;
import com.miberen.mapapp.wizard.JPCImportShapeActivity;
import com.miberen.sovietmaps.free.R;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Function2 so a coroutine builder can call it with a scope and a continuation, while
 * SuspendLambda supplies the resume machinery that ends in invokeSuspend.
 */
public final class WaypointTaskRunner extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects which body create, invoke and invokeSuspend run; ids 0 to 17 have their own cases
     * and every other value falls through to the track-saving default.
     */
    public final byte taskId;
    /**
     * Not final because task 5 stores the coroutine scope here after construction; for every other
     * task it holds the first captured argument.
     */
    public Object first;
    /**
     * The second to fourth captured values; their real types depend on taskId and are recovered by
     * casts in create and invokeSuspend, so an id paired with the wrong argument set fails with
     * ClassCastException.
     */
    public final Object second;

    public final Object third;

    public final Object fourth;

    /**
     * Passes arity 2 to SuspendLambda, matching the scope and continuation pair that invoke
     * receives; completion is the continuation resumed when the body finishes.
     */
    public WaypointTaskRunner(Object firstValue, Object secondValue, Object thirdValue, Object fourthValue, Continuation completion, byte id) {
        super(2, completion);
        taskId = id;
        first = firstValue;
        second = secondValue;
        third = thirdValue;
        fourth = fourthValue;
    }

    /**
     * Task 13: builds the share payload for the ViewModel's waypoints. Format ordinal 4 yields
     * plain text with map links and coordinates, ordinal 10 yields a link carrying base64 JSON,
     * and every other format is written to a file in the directory from third, named by fourth.
     */
    private final Object exportWaypoints(Object result) throws JSONException {
        Checks.throwOnFailure(result);
        ExportResult exportResult = new ExportResult();
        ShareViewModel task = (ShareViewModel) this.first;
        FragmentActivity activity = (FragmentActivity) this.second;
        ArrayList waypoints = task.loadWaypoints(activity);
        // A null or empty waypoint list skips every format and returns the ExportResult with
        // neither text nor file set.
        if (waypoints != null && !waypoints.isEmpty()) {
            WaypointStore2 store = (WaypointStore2) WaypointStore2.waypointBuilder.getInstance(activity);
            int ordinal = task.format.ordinal();
            int index = 0;
            if (ordinal != 4) {
                if (ordinal != 10) {
                    // File writing is delegated to the waypoint store; text stays unset on this
                    // branch.
                    exportResult.file = store.exportToFile(activity, task.format, (File) this.third, (String) fourth, waypoints);
                    return exportResult;
                }
                // share link: the waypoints as JSON, base64 encoded without padding
                JSONArray array = new JSONArray();
                // Each waypoint becomes one JSON object in a waypoints array, so the link carries
                // the whole list.
                for (Waypoint waypoint : (ArrayList<Waypoint>) waypoints) {
                    array.put(JsonConverter.waypointToJson(waypoint));
                }
                JSONObject object = new JSONObject();
                object.put("waypoints", array);
                String json = object.toString();
                // UTF-8 bytes are encoded, so names with non-ASCII characters keep their form.
                byte[] bytes = json.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                int length = bytes.length;
                byte[] alphabet = JsonConverter.URL_SAFE_ALPHABET;
                // Every 3 input bytes become 4 output characters, rounded up: 4 bytes of JSON give
                // (4 + 2) / 3 * 4 = 8.
                int encodedLength = (length + 2) / 3 * 4;
                // For any length below Integer.MAX_VALUE the division adds zero, so the buffer is
                // exactly encodedLength bytes long.
                int bufferLength = encodedLength / Integer.MAX_VALUE + encodedLength;
                byte[] encoded = new byte[bufferLength];
                // The loop handles only whole 3-byte groups; 1 or 2 trailing bytes are left for
                // the tail step below.
                int fullLength = length - 2;
                int in = 0;
                int out = 0;
                int lineLength = 0;
                while (in < fullLength) {
                    // Packs three bytes into a 24-bit value; the << 24 >>> 8 style shifts drop
                    // sign extension, so a byte such as 0xC3 contributes 0xC3 rather than a
                    // negative int.
                    int bits = bytes[in] << 24 >>> 8 | bytes[in + 1] << 24 >>> 16 | bytes[in + 2] << 24 >>> 24;
                    // Each 6-bit slice, taken from the high end down, indexes the URL-safe
                    // alphabet.
                    encoded[out] = alphabet[bits >>> 18];
                    int next = out + 1;
                    encoded[next] = alphabet[bits >>> 12 & 0x3f];
                    encoded[out + 2] = alphabet[bits >>> 6 & 0x3f];
                    encoded[out + 3] = alphabet[bits & 0x3f];
                    lineLength += 4;
                    // lineLength grows in steps of 4 from 0 and Integer.MAX_VALUE is odd, so this
                    // newline branch never runs and the output holds no line breaks.
                    if (lineLength == Integer.MAX_VALUE) {
                        out += 4;
                        encoded[out] = 10;
                        lineLength = 0;
                        out = next;
                    }
                    in += 3;
                    out += 4;
                }
                // Tail example: with 4 input bytes the loop stops at in = 3, so remaining is 1 and
                // the block gets two alphabet characters plus two '=' pads.
                if (in < length) {
                    int remaining = length - in;
                    int bits = (remaining > 0 ? bytes[in] << 24 >>> 8 : 0) | (remaining > 1 ? bytes[in + 1] << 24 >>> 16 : 0)
                            | (remaining > 2 ? bytes[in + 2] << 24 >>> 24 : 0);
                    // Padding with '=' (61) fills out the 4-character block: one leftover byte
                    // gives two pads, two leftover bytes give one.
                    if (remaining != 1) {
                        if (remaining != 2) {
                            if (remaining == 3) {
                                encoded[out] = alphabet[bits >>> 18];
                                encoded[out + 1] = alphabet[bits >>> 12 & 0x3f];
                                encoded[out + 2] = alphabet[bits >>> 6 & 0x3f];
                                encoded[out + 3] = alphabet[bits & 0x3f];
                            }
                        } else {
                            encoded[out] = alphabet[bits >>> 18];
                            encoded[out + 1] = alphabet[bits >>> 12 & 0x3f];
                            encoded[out + 2] = alphabet[bits >>> 6 & 0x3f];
                            encoded[out + 3] = 61;
                        }
                    } else {
                        encoded[out] = alphabet[bits >>> 18];
                        encoded[out + 1] = alphabet[bits >>> 12 & 0x3f];
                        encoded[out + 2] = 61;
                        encoded[out + 3] = 61;
                    }
                    lineLength += 4;
                    if (lineLength == Integer.MAX_VALUE) {
                        out += 4;
                        encoded[out] = 10;
                    }
                }
                // Strips trailing '=' pads, so the 4-byte example ends as 6 characters.
                for (; bufferLength > 0 && encoded[bufferLength - 1] == 61; bufferLength--) {}
                // The encoded JSON becomes the d query parameter of the share link.
                exportResult.text = "https://share.example/share?d=".concat(new String(encoded, 0, bufferLength));
                return exportResult;
            }
            // Ordinal 4, plain text: preferences decide whether coordinate blocks are added and
            // whether every known format is listed besides the current one.
            CoordinateTypes registry = new CoordinateTypes(activity);
            Context appContext = activity.getApplicationContext();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
            boolean includeCoordinates = prefs.getBoolean("cb_share_wp_text_include_coordinates", true);
            // Any stored value other than "all" limits the output to the current format.
            boolean allFormats = Intrinsics.areEqual(prefs.getString("pref_list_share_wp_coordinate_formats", "all"),
                    "all");
            int size = waypoints.size();
            // Numbering is used only for more than one waypoint, so two waypoints get the prefixes
            // "1. " and "2. " while a single one gets none.
            int numbered = size > 1 ? 1 : 0;
            StringBuilder builder = new StringBuilder();
            for (; index < size; index++) {
                Waypoint waypoint = (Waypoint) waypoints.get(index);
                Location location = waypoint.location;
                if (numbered != 0) {
                    builder.append(index + 1 + ". ");
                }
                StringBuilder header = new StringBuilder();
                header.append(waypoint.name);
                String description = waypoint.description;
                // Blank descriptions are left out instead of appending empty parentheses.
                if (description != null && !StringUtils.isBlank(description)) {
                    header.append(" (" + description + ")");
                }
                header.append("\n");
                // The altitude line appears only when the Location carries an altitude.
                if (location.hasAltitude()) {
                    header.append(appContext.getString(R.string.altitude));
                    header.append(": ");
                    DecimalFormat decimalFormat = FormatUtils.DECIMAL_FORMAT;
                    header.append(FormatUtils.getAltitude(waypoint.getAltitude(), null).format(appContext, DistanceUnit.NORMAL));
                }
                builder.append(header.toString().concat("\n\n"));
                // Each waypoint gets a map-search link built from its rounded latitude and
                // longitude.
                builder.append("https://maps.google.com/maps?q=" + RoundUtil.round(location.getLatitude()) + "," + RoundUtil.round(location.getLongitude()));
                builder.append("\n\n");
                if (includeCoordinates) {
                    builder.append(appContext.getString(R.string.coordinates));
                    builder.append(":\n\n");
                    // The current format is printed first without a label; the loop below then
                    // adds the others, each followed by its name.
                    builder.append(registry.format(appContext, registry.getCurrentFormat(appContext), location.getLatitude(), location.getLongitude()));
                    builder.append("\n\n");
                    CoordinateItem currentFormat = registry.getCurrentFormat(appContext);
                    ArrayList formats = new ArrayList<>();
                    // Built-in items and custom formats are merged so both kinds are listed when
                    // all formats are wanted.
                    formats.addAll((List) registry.items);
                    formats.addAll((ArrayList) registry.customFormats);
                    if (allFormats) {
                        Iterator iterator = formats.iterator();
                        while (iterator.hasNext()) {
                            CoordinateItem format = (CoordinateItem) iterator.next();
                            // Skips the current format because it was already printed above.
                            if (!format.equals(currentFormat)) {
                                builder.append(registry.format(appContext, format, location.getLatitude(), location.getLongitude()));
                                builder.append(" (" + format.name + ")\n\n");
                            }
                        }
                    }
                }
            }
            // The text ends with a separator line, the app name and the version info.
            exportResult.text = builder.append("\n---\n").append(appContext.getString(R.string.app_name)).append("\n")
                    .append(AppUtils.getAppVersionInfo(appContext, true)).toString();
        }
        return exportResult;
    }

    /**
     * Task 15: applies a list of selected map items to the activity. Items are split by type code
     * into waypoints (1), tracks (2), routes (3) and the rest, each group is shown through its own
     * mechanism, and the method returns the camera target: a position at zoom 16 for one item, a
     * fitted position for several, or null for none.
     */
    private final Object applySelectionChanges(Object result) {
        // unhandled is set to false whenever waypoints, tracks or routes are present, so the
        // caller can tell that something was shown.
        BooleanRef unhandled = (BooleanRef) this.second;
        AbstractMapActivity activity = (AbstractMapActivity) this.third;
        Checks.throwOnFailure(result);
        List items = (List) this.first;
        ArrayList waypointItems = new ArrayList<>();
        ArrayList otherItems = new ArrayList<>();
        // Each pass peels off one type and forwards the leftovers to the next pass, so every item
        // lands in exactly one group.
        for (Object item : (Iterable) items) {
            if (((SelectedItem) item).type == 1) {
                waypointItems.add(item);
                continue;
            }
            otherItems.add(item);
        }
        if (!waypointItems.isEmpty()) {
            unhandled.element = false;
            ArrayList waypoints = new ArrayList<>();
            for (SelectedItem item : (ArrayList<SelectedItem>) waypointItems) {
                MapActivityCompanion companion = AbstractMapActivity.Companion;
                // Ids with no stored waypoint are dropped without notice.
                Waypoint waypoint = activity.getWaypointManager().getWaypoint(item.id);
                if (waypoint != null) {
                    waypoints.add(waypoint);
                }
            }
            OverlayManager layers = activity.overlayManager;
            // Overlay key 2 is cast to the waypoint overlay; with no overlay manager or no such
            // overlay the selection step is skipped.
            WaypointOverlay overlay = (WaypointOverlay) (layers != null ? layers.getOverlay(2) : null);
            if (overlay != null) {
                overlay.select(waypoints);
            }
            // Only a single waypoint is reported to the tap handler; several waypoints are just
            // selected on the overlay.
            if (waypoints.size() == 1) {
                TapHandler listener = activity.actionModeController;
                if (listener != null) {
                    listener.onWaypointSelected(((Waypoint) ListUtils2.first(waypoints)).id);
                }
            }
        }
        ArrayList trackItems = new ArrayList<>();
        ArrayList remainingItems = new ArrayList<>();
        for (Object item : otherItems) {
            if (((SelectedItem) item).type == 2) {
                trackItems.add(item);
                continue;
            }
            remainingItems.add(item);
        }
        if (!trackItems.isEmpty()) {
            unhandled.element = false;
            ArrayList trackIds = new ArrayList<>(ListUtils2.collectionSizeOrDefault(trackItems, 10));
            Iterator iterator = trackItems.iterator();
            while (iterator.hasNext()) {
                long id = ((SelectedItem) iterator.next()).id;
                trackIds.add(Long.valueOf(id));
            }
            // Ids are boxed while collected, then turned into a primitive array for showTracks.
            long[] ids = ListUtils2.toLongArray(trackIds);
            MapActivityCompanion companion = AbstractMapActivity.Companion;
            // All track ids are shown in one call; as with waypoints, only a single track triggers
            // the tap callback.
            activity.showTracks(ids, false);
            if (trackIds.size() == 1) {
                TapHandler listener = activity.actionModeController;
                if (listener != null) {
                    listener.onTrackTapped(((Number) ListUtils2.first(trackIds)).longValue());
                }
            }
        }
        ArrayList routeItems = new ArrayList<>();
        ArrayList restItems = new ArrayList<>();
        for (Object item : remainingItems) {
            if (((SelectedItem) item).type == 3) {
                routeItems.add(item);
                continue;
            }
            restItems.add(item);
        }
        if (!routeItems.isEmpty()) {
            unhandled.element = false;
            ArrayList routeIds = new ArrayList<>(ListUtils2.collectionSizeOrDefault(routeItems, 10));
            Iterator iterator = routeItems.iterator();
            while (iterator.hasNext()) {
                long id = ((SelectedItem) iterator.next()).id;
                routeIds.add(Long.valueOf(id));
            }
            // Routes are shown by id with no tap callback, even when there is only one.
            activity.showRoutes(ListUtils2.toLongArray(routeIds));
        }
        if (!restItems.isEmpty()) {
            OverlayManager layers = activity.overlayManager;
            MarkerOverlay overlay = (MarkerOverlay) (layers != null ? layers.getOverlay(28) : null);
            if (overlay != null) {
                overlay.setItems(otherItems);
            }
        }
        // A single item is also stored in the fourth Ref for the caller and framed at zoom 16.
        if (items.size() == 1) {
            SelectedItem item = (SelectedItem) ListUtils2.first(items);
            ((ObjectRef) this.fourth).element = item;
            return new MapPosition(item, 16);
        }
        // Several items are framed by the bounds covering all of them; an empty list falls through
        // to null.
        if (items.size() > 1) {
            BoundingBox defaultBounds = BoundingBox.DEFAULT;
            return activity.getPositionFor(UnusedMarker.boundsOf(items), -1);
        }
        return null;
    }

    /**
     * Task 17: prepares the track details screen. It builds x and y chart values from the points,
     * adds average-value markers to the elevation, speed and accuracy axes when the track has
     * statistics, attaches the track overlay to the preview map, then shows the statistics with
     * the formatted start time.
     */
    private final Object setupTrackCharts(Object result) {
        Context context = (Context) this.third;
        ArrayList points = (ArrayList) this.second;
        Checks.throwOnFailure(result);
        TrackDetailsFragment fragment = (TrackDetailsFragment) this.first;
        TrackStatistics statistics = fragment.statistics;
        ElevationData elevationModel = fragment.elevationProfile;
        ElevationSeries series;
        // Without an elevation profile no series is attached to either axis.
        if (elevationModel != null) {
            series = new ElevationSeries(elevationModel);
        } else {
            series = null;
        }
        ChartXValues xValues = new ChartXValues(points);
        xValues.elevationSeries = series;
        xValues.showSpeed = true;
        xValues.showAccuracy = true;
        fragment.xValues = xValues;
        ChartYValues yValues = new ChartYValues(points);
        TrackInfo trackInfo = (TrackInfo) this.fourth;
        // The y values are initialized from the statistics before any axis flags are set.
        yValues.init(0L, statistics);
        // Axis flags and markers are set only when the track has statistics; otherwise none of the
        // three axes gets a marker here.
        if (trackInfo.hasStatistics) {
            if (series != null) {
                yValues.elevationSeries = series;
                ElevationOverlay marker = fragment.axisElevationModel;
                // The marker is created once and kept on the fragment; later runs only make the
                // existing one visible again, so repeated setup does not stack duplicate markers.
                if (marker == null) {
                    ElevationProfileView axisViewElevation = fragment.axisViewElevation;
                    if (axisViewElevation == null) {
                        // Kotlin lateinit check: the view must be bound before this task runs,
                        // otherwise UninitializedPropertyAccessException is thrown.
                        Intrinsics.throwUninitializedPropertyAccessException("axisViewElevation");
                        throw null;
                    }
                    float value = (float) statistics.averageElevation;
                    ElevationOverlay newMarker = new ElevationOverlay(context, value);
                    axisViewElevation.markers.add(newMarker);
                    fragment.axisElevationModel = newMarker;
                } else {
                    marker.visible = true;
                }
            }
            // Speed is charted for non-imported tracks, and for imported ones only when they carry
            // speed or timestamps.
            if (!trackInfo.imported || trackInfo.hasSpeed || trackInfo.hasTimestamps) {
                yValues.showSpeed = true;
                ElevationOverlay marker = fragment.axisSpeedModel;
                if (marker == null) {
                    AxisView axisViewSpeed = fragment.axisViewSpeed;
                    if (axisViewSpeed == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("axisViewSpeed");
                        throw null;
                    }
                    float value = (float) statistics.averageSpeed;
                    ElevationOverlay newMarker = new ElevationOverlay(context, value);
                    axisViewSpeed.markers.add(newMarker);
                    fragment.axisSpeedModel = newMarker;
                } else {
                    marker.visible = true;
                }
            }
            // Accuracy is charted only for non-imported tracks.
            if (!trackInfo.imported) {
                yValues.showAccuracy = true;
                ElevationOverlay marker = fragment.axisAccModel;
                if (marker == null) {
                    AxisView axisViewAcc = fragment.axisViewAcc;
                    if (axisViewAcc == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("axisViewAcc");
                        throw null;
                    }
                    float value = statistics.averageAccuracy;
                    ElevationOverlay newMarker = new ElevationOverlay(context, value);
                    axisViewAcc.markers.add(newMarker);
                    fragment.axisAccModel = newMarker;
                } else {
                    marker.visible = true;
                }
            }
        }
        fragment.yValues = yValues;
        TileMapPreviewFragment mapFrag = fragment.mapFrag;
        if (mapFrag == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapFrag");
            throw null;
        }
        // The overlay is created for the track id and stored on the fragment for later use.
        TrackOverlay overlay = mapFrag.addTrackOverlay(context, statistics.trackId);
        overlay.fitToBounds = true;
        fragment.trackOverlay = overlay;
        TimeFormatter dateUtils = fragment.dateUtils;
        if (dateUtils == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dateUtils");
            throw null;
        }
        // The start time is formatted with the fragment's formatter before the statistics are
        // shown.
        fragment.showStatistics(statistics, dateUtils.formatDateTime(statistics.startTime));
        return Unit.INSTANCE;
    }

    /**
     * Copies the captured values into a fresh instance each time a coroutine starts, as
     * SuspendLambda expects; each case recasts to the types its body uses, and the default builds
     * id 18. Case 5 ignores its own first and stores the passed value, the coroutine scope from
     * invoke, there instead.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        byte taskId = this.taskId;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        switch (taskId) {
            case 0:
                return new WaypointTaskRunner((AddMapAssistantActivity) this.first, (Uri) second, (File) third, (FileInfo) fourth, completion, (byte) 0);
            case 1:
                return new WaypointTaskRunner((String) this.first, (GeoCoordinate) second, (AddWaypointFromCoordinatesActivity) third, (String) fourth, completion, (byte) 1);
            case 2:
                return new WaypointTaskRunner((TileJsonSource) this.first, (ObjectRef) second, (Context) third, (SourceLoadListener) fourth, completion, (byte) 2);
            case 3:
                return new WaypointTaskRunner((Context) this.first, (String) second, (String) third, (String) fourth, completion, (byte) 3);
            case 4:
                return new WaypointTaskRunner((ItemListState) this.first, (IntRef) second, (BooleanRef) third, (ArrayList) fourth, completion, (byte) 4);
            case 5:
                {
                    // Task 5 uses the four-argument constructor, which leaves first unset until
                    // the scope is assigned on the next line.
                    WaypointTaskRunner runner = new WaypointTaskRunner((DataSource) second, (ListTarget) third, (DetailTarget) fourth, completion);
                    runner.first = value;
                    return runner;
                }
            case 6:
                return new WaypointTaskRunner((List) this.first, (ShapeRepository) second, (Context) third, (ShapeListCollector) fourth, completion, (byte) 6);
            case 7:
                return new WaypointTaskRunner((ImportType) this.first, (Context) second, (ImportSwitchViewModel) third, (Activity) fourth, completion, (byte) 7);
            case 8:
                return new WaypointTaskRunner((Context) this.first, (Uri) second, (PdfMapUploader) third, (UploadProgressListener) fourth, completion, (byte) 8);
            case 9:
                return new WaypointTaskRunner((LayerInfoProvider) this.first, (Context) second, (WmtsConfig) third, (LayerExtras) fourth, completion, (byte) 9);
            case 10:
                return new WaypointTaskRunner((TrackRecord) this.first, (WmtsLayerSelection) second, (WmtsConfig) third, (MapOverlayHost) fourth, completion, (byte) 10);
            case 11:
                return new WaypointTaskRunner((ShapeRepository) this.first, (JPCImportMultipleShapesActivity) second, (ArrayList) third, (ImportViewModel) fourth, completion, (byte) 11);
            case 12:
                return new WaypointTaskRunner((ShareViewModel) this.first, (Context) second, (File) third, (String) fourth, completion, (byte) 12);
            case 13:
                return new WaypointTaskRunner((ShareViewModel) this.first, (FragmentActivity) second, (File) third, (String) fourth, completion, (byte) 13);
            case 14:
                return new WaypointTaskRunner((AbstractMapActivity) this.first, (String) second, (AbstractMapActivity) third, (Location) fourth, completion, (byte) 14);
            case 15:
                return new WaypointTaskRunner((List) this.first, (BooleanRef) second, (AbstractMapActivity) third, (ObjectRef) fourth, completion, (byte) 15);
            case 16:
                return new WaypointTaskRunner((AbstractMapActivity) this.first, (Bitmap) second, (File) third, (ObjectRef) fourth, completion, (byte) 16);
            case 17:
                return new WaypointTaskRunner((TrackDetailsFragment) this.first, (ArrayList) second, (Context) third, (TrackInfo) fourth, completion, (byte) 17);
            default:
                return new WaypointTaskRunner((TrackingService) this.first, (ObjectRef) second, (String) third, (ObjectRef) fourth, completion, (byte) 18);
        }
    }

    /**
     * Entry point called with a scope and continuation: builds a fresh instance through create and
     * runs it at once with Unit as the resume value. Cases that return unit discard the body's
     * value, and those bodies also return Unit, so the result is the same either way.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        byte taskId = this.taskId;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (taskId) {
            case 0:
                return ((WaypointTaskRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 1:
                return ((WaypointTaskRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 2:
                return ((WaypointTaskRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 3:
                {
                    ((WaypointTaskRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 4:
                {
                    ((WaypointTaskRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 5:
                {
                    ((WaypointTaskRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 6:
                {
                    ((WaypointTaskRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 7:
                {
                    ((WaypointTaskRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 8:
                return ((WaypointTaskRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 9:
                return ((WaypointTaskRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 10:
                {
                    ((WaypointTaskRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 11:
                return ((WaypointTaskRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 12:
                return ((WaypointTaskRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 13:
                return ((WaypointTaskRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 14:
                return ((WaypointTaskRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 15:
                return ((WaypointTaskRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 16:
                return ((WaypointTaskRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 17:
                {
                    ((WaypointTaskRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
                    return unit;
                }
            default:
                return ((WaypointTaskRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
        }
    }

    /**
     * Runs the body for taskId. result is the resume value, and Checks.throwOnFailure is called on
     * it in every case before the real work. No body suspends, so every case returns its final
     * value on the first call, and any exception escapes through sneakyThrow unchanged.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        try {
            byte taskId = this.taskId;
            Unit unit = Unit.INSTANCE;
            // Shared default result: cases that fail softly return null through output.
            String folderName = null;
            Object output = null;
            Object fourth = this.fourth;
            Object third = this.third;
            Object second = this.second;
            switch (taskId) {
                case 0:
                    {
                        // Task 0: copies the content at the URI into a file, named from FileInfo,
                        // inside the directory from third, records the file on the activity state,
                        // then reads its first three lines into a FileHeader that is stored on the
                        // state and returned.
                        int lineIndex = 0;
                        Checks.throwOnFailure(result);
                        AddMapAssistantActivity activity = (AddMapAssistantActivity) this.first;
                        ContentResolver contentResolver = activity.getContentResolver();
                        Uri uri = (Uri) second;
                        // openInputStream may give null; that case skips the copy, reports the URI
                        // as unreadable and returns null.
                        InputStream stream = contentResolver.openInputStream(uri);
                        if (stream != null) {
                            File dir = (File) third;
                            String name = ((FileInfo) fourth).name;
                            File file = new File(dir, name);
                            Throwable error;
                            // Failures while opening, copying or closing the output land in error
                            // and leave this block, after which the input stream is closed and the
                            // error rethrown.
                            copy: {
                                FileOutputStream outputStream;
                                try {
                                    outputStream = new FileOutputStream(file);
                                } catch (Throwable e) {
                                    error = e;
                                    break copy;
                                }
                                try {
                                    StreamUtils.copyTo(stream, outputStream);
                                } catch (Throwable e) {
                                    try {
                                        throw e;
                                    } catch (Throwable rethrown) {
                                        try {
                                            // The output is closed before the copy failure
                                            // propagates.
                                            Closeables.closeFinally(outputStream, e);
                                            throw rethrown;
                                        } catch (Throwable closeError) {
                                            error = closeError;
                                            break copy;
                                        }
                                    }
                                }
                                try {
                                    outputStream.close();
                                } catch (Throwable e) {
                                    error = e;
                                    break copy;
                                }
                                // The input is closed only after the output closed cleanly, so the
                                // file is complete before it is read back.
                                stream.close();
                                activity.state.file = file;
                                FileInputStream inputStream = new FileInputStream(file);
                                // output is set before reading, so the header returned is the same
                                // object later stored on the state.
                                FileHeader header = new FileHeader();
                                output = header;
                                InputStreamReader reader = new InputStreamReader(inputStream);
                                BufferedReader bufferedReader = new BufferedReader(reader);
                                try {
                                    // the first three lines of the file form the header
                                    Iterator iterator = kotlin.io.TextStreamsKt.lineSequence(bufferedReader).iterator();
                                    while (true) {
                                        int current = lineIndex;
                                        if (!iterator.hasNext()) {
                                            break;
                                        }
                                        lineIndex = current + 1;
                                        String line = (String) iterator.next();
                                        if (current != 0) {
                                            if (current != 1) {
                                                if (current != 2) {
                                                    continue;
                                                }
                                                header.thirdLine = line;
                                                continue;
                                            }
                                            header.secondLine = line;
                                            continue;
                                        }
                                        header.firstLine = line;
                                    }
                                } catch (Throwable e) {
                                    try {
                                        throw e;
                                    } finally {
                                        Closeables.closeFinally(bufferedReader, e);
                                    }
                                }
                                bufferedReader.close();
                                activity.state.info = header;
                                return output;
                            }
                            try {
                                throw error;
                            } finally {
                                Closeables.closeFinally(stream, error);
                            }
                        }
                        // Reached only when the provider returned no stream.
                        DrawerErrors.report(StringFormatter.withPrefix(uri, "can't be read "));
                        return output;
                    }
                // Task 1: creates and inserts a waypoint at the given coordinate, named by first
                // and timestamped with the current time, then returns it. A non-blank description
                // is copied, the activity may supply an altitude and a folder, and zoom is fixed
                // at 12.
                case 1:
                    {
                        Checks.throwOnFailure(result);
                        String name = (String) this.first;
                        GeoCoordinate coordinate = (GeoCoordinate) second;
                        double latitude = coordinate.lat;
                        double longitude = coordinate.lon;
                        long currentTimeMillis = System.currentTimeMillis();
                        Waypoint waypoint = new Waypoint(latitude, longitude, currentTimeMillis, name);
                        String description = (String) fourth;
                        AddWaypointFromCoordinatesActivity activity = (AddWaypointFromCoordinatesActivity) third;
                        if (description != null && !StringUtils.isBlank(description)) {
                            waypoint.description = description;
                        }
                        if (activity.updating) {
                            // When the activity's updating flag is set, its zoomLevel field is
                            // used as the altitude.
                            waypoint.setAltitude(activity.zoomLevel);
                        }
                        long folderId = activity.folderId;
                        // -1 means no folder, and parentId is then left unassigned here.
                        if (folderId != -1L) {
                            waypoint.parentId = folderId;
                        }
                        waypoint.zoom = 12;
                        ((WaypointStore2) WaypointStore2.waypointBuilder.getInstance(activity)).insertWaypoint(waypoint, false);
                        return waypoint;
                    }
                // Task 2: refreshes a tile source definition. Without TileJSON the local copy is
                // loaded; with it the document is fetched, validated and written to the local
                // file, while a missing, invalid or unreachable response falls back to the local
                // copy. The listener is told only when no copy can be loaded or an error occurs,
                // and the write result or null is returned.
                case 2:
                    {
                        LoadError unknownError = LoadError.ERR_UNKNOWN;
                        LoadError noNetworkError = LoadError.ERR_NO_NETWORK_RETRY;
                        Context context = (Context) third;
                        SourceLoadListener listener = (SourceLoadListener) fourth;
                        ObjectRef loaded = (ObjectRef) second;
                        TileJsonSource source = (TileJsonSource) this.first;
                        Checks.throwOnFailure(result);
                        try {
                            if (!source.useTileJson) {
                                loaded.element = source.loadLocal();
                            } else {
                                // The URL is resolved through the server helper before fetching; a
                                // null body is handled like a lost connection.
                                String content = ServerApi.fetchString(context, ServerApi.helper.resolveUrl(context, source.tileJsonUrl));
                                if (content == null) {
                                    if ((loaded.element = source.loadLocal()) == null) {
                                        listener.onLoadFailed(source, noNetworkError, null);
                                    }
                                } else {
                                    JSONObject json = new JSONObject(content);
                                    if (!ServerApi.isValidTileJson(json)) {
                                        if ((loaded.element = source.loadLocal()) == null) {
                                            listener.onLoadFailed(source, noNetworkError, null);
                                        }
                                    } else {
                                        // A valid document is written only when the source names a
                                        // local file, and the write result becomes the return
                                        // value.
                                        String fileName = source.localFileName;
                                        if (fileName != null) {
                                            File dir = AppUtils.getDataDir(context);
                                            output = JsonFiles.writeToFile(json, new File(dir, fileName));
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            listener.onLoadFailed(source, unknownError, null);
                        } catch (ConnectException e) {
                            if ((loaded.element = source.loadLocal()) == null) {
                                listener.onLoadFailed(source, noNetworkError, null);
                            }
                        } catch (Exception e) {
                            listener.onLoadFailed(source, unknownError, null);
                        }
                        return output;
                    }
                // Task 3: sends a GET request to the endpoint configured in slot 8, with url, type
                // and app query parameters appended; the response is not used and Unit is
                // returned.
                case 3:
                    {
                        Checks.throwOnFailure(result);
                        String baseUrl = ServerApi.helper.getConfig((Context) this.first).getUrl(8);
                        String pageUrl = (String) second;
                        String type = (String) third;
                        String app = (String) fourth;
                        String requestUrl = baseUrl.concat(StringBuilders.newBuilder("url=", pageUrl, "&type=", type, "&app=").append(app).toString());
                        HttpFetcher.get((HttpFetcher) ServerApi.fetcher.getValue(), requestUrl, 1000, 8);
                        return unit;
                    }
                // Task 4: pushes the selected index, the completion flag and the item list from
                // the Ref holders into the state's observables, in that order.
                case 4:
                    {
                        Checks.throwOnFailure(result);
                        ItemListState state = (ItemListState) this.first;
                        state.selectedIndex.update(((IntRef) second).element);
                        state.complete.setValue(((BooleanRef) third).element);
                        state.items.setValue((ArrayList) fourth);
                        return unit;
                    }
                // Task 5: starts two child coroutines on the scope stored in first, one loading
                // the list and one loading details from the same data source; they run on their
                // own and this body returns at once.
                case 5:
                    {
                        Checks.throwOnFailure(result);
                        CoroutineScope scope = (CoroutineScope) this.first;
                        DataSource dataSource = (DataSource) second;
                        ListTarget listTarget = (ListTarget) third;
                        CoroutineLauncher.launch(scope, null, new ListLoader(dataSource, listTarget, null, (byte) 0), 1);
                        DetailTarget detailTarget = (DetailTarget) fourth;
                        CoroutineLauncher.launch(scope, null, new DetailLoader(dataSource, detailTarget, null, (byte) 15), 1);
                        return unit;
                    }
                // Task 6: loads each listed shape by id and passes the ones found to the
                // collector, skipping ids that return null.
                case 6:
                    {
                        Checks.throwOnFailure(result);
                        List infos = (List) this.first;
                        ShapeRepository repository = (ShapeRepository) second;
                        Context context = (Context) third;
                        ShapeListCollector collector = (ShapeListCollector) fourth;
                        for (ShapeItem info : (Iterable<ShapeItem>) infos) {
                            ShapeFile shape = repository.loadGeoJsonShape(context, info.id);
                            if (shape != null) {
                                collector.add(shape);
                            }
                        }
                        return unit;
                    }
                // Task 7: maps the import type ordinal to a target screen, sets the ViewModel's
                // URI as the intent data, starts that screen and finishes the current activity.
                // Ordinal 4 also passes the URI as an extra; ordinal 0 and ordinals above 4 go to
                // the add-map assistant.
                case 7:
                    {
                        Activity activity = (Activity) fourth;
                        ImportSwitchViewModel viewModel = (ImportSwitchViewModel) third;
                        Context context = (Context) second;
                        Checks.throwOnFailure(result);
                        int ordinal = ((ImportType) this.first).ordinal();
                        Intent intent;
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        intent = new Intent(context, AddMapAssistantActivity.class);
                                    } else {
                                        intent = new Intent(context, JPCRestoreActivity.class);
                                        intent.putExtra("backup_file_uri", viewModel.uri);
                                    }
                                } else {
                                    intent = new Intent(context, JPCImportMultipleShapesActivity.class);
                                }
                            } else {
                                intent = new Intent(context, JPCImportShapeActivity.class);
                            }
                        } else {
                            intent = new Intent(context, ImportGeoDataActivity.class);
                        }
                        intent.setData(viewModel.uri);
                        activity.startActivity(intent);
                        activity.finish();
                        return unit;
                    }
                case 8:
                    {
                        // Task 8: uploads the content at the URI as a multipart form to the
                        // uploader's server and parses the returned map info. On success the map
                        // name observable is updated and an UploadedMapInfo returned; every
                        // failure becomes a message on errorMessage and null is returned.
                        Uri uri = (Uri) second;
                        Context context = (Context) this.first;
                        PdfMapUploader uploader = (PdfMapUploader) third;
                        Checks.throwOnFailure(result);
                        Exception error;
                        upload: {
                            String type;
                            String fileName;
                            LongRef size;
                            ContentResolver contentResolver;
                            query: {
                                Closeable closeable;
                                try {
                                    contentResolver = context.getContentResolver();
                                    type = contentResolver.getType(uri);
                                    // A provider that cannot report a type gets the generic binary
                                    // type.
                                    if (type == null) {
                                        type = "application/octet-stream";
                                    }
                                    // Only the display name and size columns are requested; the
                                    // defaults "upload" and -1 stand when either is missing.
                                    String[] projection = {"_display_name", "_size"};
                                    fileName = "upload";
                                    size = new LongRef();
                                    size.element = -1L;
                                    Cursor cursor = contentResolver.query(uri, projection, null, null, null);
                                    // A null cursor keeps the defaults and goes straight to the
                                    // upload.
                                    if (cursor == null) {
                                        break query;
                                    }
                                    closeable = (Closeable) cursor;
                                } catch (Exception e) {
                                    error = e;
                                    break upload;
                                }
                                try {
                                    Cursor cursor = (Cursor) closeable;
                                    if (cursor.moveToFirst()) {
                                        // getColumnIndex returns -1 for absent columns, so each
                                        // field is read only when the provider supplies it.
                                        int nameIndex = cursor.getColumnIndex("_display_name");
                                        int sizeIndex = cursor.getColumnIndex("_size");
                                        if (nameIndex != -1) {
                                            String displayName = cursor.getString(nameIndex);
                                            if (displayName != null) {
                                                fileName = displayName;
                                            }
                                        }
                                        // A null size column keeps -1, which is passed on to the
                                        // request body as is.
                                        if (sizeIndex != -1 && !cursor.isNull(sizeIndex)) {
                                            size.element = cursor.getLong(sizeIndex);
                                        }
                                    }
                                } catch (Throwable e) {
                                    try {
                                        throw e;
                                    } catch (Throwable rethrown) {
                                        try {
                                            Closeables.closeFinally(closeable, e);
                                            throw rethrown;
                                        } catch (Exception closeError) {
                                            error = closeError;
                                            break upload;
                                        }
                                    }
                                }
                                try {
                                    closeable.close();
                                } catch (Exception e) {
                                    error = e;
                                    break upload;
                                }
                            }
                            Response response;
                            try {
                                ContentUriBody fileBody = new ContentUriBody(type, size, contentResolver, uri);
                                IntRef progress = new IntRef();
                                progress.element = -1;
                                UploadProgressListener progressListener = (UploadProgressListener) fourth;
                                // The progress holder and the listener are handed to the callback
                                // that wraps the file body.
                                ProgressCallback callback = new ProgressCallback(progress, progressListener, (byte) 14);
                                ProgressBody body = new ProgressBody(fileBody, callback);
                                // A random UUID serves as the multipart boundary.
                                String boundaryText = UUID.randomUUID().toString();
                                MediaType multipartType = MultipartBody.FORM;
                                MultipartBody requestBody = new MultipartBody.Builder(boundaryText).setType(multipartType)
                                        .addPart(MultipartBody.Part.createFormData("file", fileName, body)).build();
                                Request.Builder builder = new Request.Builder();
                                builder.url(uploader.serverUrl + "/addpdfmap");
                                builder.method("POST", requestBody);
                                Request request = builder.build();
                                OkHttpClient client = uploader.httpClient;
                                // execute runs the call synchronously; the body is read in full
                                // below before the response is closed.
                                response = client.newCall(request).execute();
                            } catch (Exception e) {
                                error = e;
                                break upload;
                            }
                            UploadedMapInfo mapInfo;
                            try {
                                String responseText = response.body().string();
                                // The body is read before the status check so an error response
                                // keeps the server's text, for example "Upload failed: 500 "
                                // followed by that text.
                                if (!response.isSuccessful()) {
                                    String message = "Upload failed: " + response.code() + " " + responseText;
                                    throw new IOException(message);
                                }
                                int logLevel = Defaults2.level;
                                // The JSON must carry a mapInfo object with name, layerId, bbox,
                                // maxZoom and baseUrl; a missing key throws JSONException and ends
                                // in the error path.
                                JSONObject info = new JSONObject(responseText).getJSONObject("mapInfo");
                                ObservableValue mapName = uploader.mapName;
                                String name = info.getString("name");
                                mapName.setValue(name);
                                UUID layerId = UUID.fromString(info.getString("layerId"));
                                String bboxText = info.getString("bbox");
                                int maxZoom = info.getInt("maxZoom");
                                BoundingBox defaultBounds = BoundingBox.DEFAULT;
                                BoundingBox bounds = UnusedMarker.parseBounds(bboxText);
                                String baseUrl = info.getString("baseUrl");
                                mapInfo = new UploadedMapInfo(layerId, bounds, maxZoom, baseUrl);
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } catch (Throwable rethrown) {
                                    try {
                                        Closeables.closeFinally(response, e);
                                        throw rethrown;
                                    } catch (Exception closeError) {
                                        error = closeError;
                                        break upload;
                                    }
                                }
                            }
                            try {
                                response.close();
                                // The result is returned only after the response closes without
                                // error.
                                return mapInfo;
                            } catch (Exception e) {
                                error = e;
                            }
                        }
                        // Every failure path arrives here with error set and leaves a readable
                        // message on the uploader.
                        int logLevel = Defaults2.level;
                        uploader.errorMessage.setValue(ErrorMessages.describe(error, context));
                        return output;
                    }
                // Task 9: inserts a user-defined WMTS layer row built from the config and extras,
                // then reads the row back, first by the returned row id and then by the generated
                // UUID, returning the matching ArchiveInfo or null.
                case 9:
                    {
                        Checks.throwOnFailure(result);
                        LayerInfoProvider database = (LayerInfoProvider) this.first;
                        Context context = (Context) second;
                        WmtsConfig config = (WmtsConfig) third;
                        LayerExtras extras = (LayerExtras) fourth;
                        LayerInfoProvider layerDb = database;
                        UUID uuid = UUID.randomUUID();
                        ContentValues values = new ContentValues();
                        values.put("class", CustomWMTSTiledMapLayer.class.getName());
                        Integer one = 1;
                        values.put("user_defined", one);
                        values.put("burl", config.baseUrl);
                        BoundingBox bounds = config.bounds;
                        // Missing bounds fall back to the default box.
                        values.put("bbox", (bounds == null ? BoundingBox.DEFAULT : bounds).toBboxString());
                        String customLabel = (String) extras.label;
                        // Extras override the config's label and layer name when they are set.
                        values.put("label", customLabel == null ? config.getLabel(context) : customLabel);
                        String localName = (String) extras.localName;
                        values.put("lc_name", localName == null ? config.layerName : localName);
                        values.put("img_ext", config.imageExtension);
                        values.put("min_zoom", Integer.valueOf(config.minZoom));
                        values.put("max_zoom", Integer.valueOf(config.maxZoom));
                        values.put("tilesize", Integer.valueOf(config.tileSize));
                        values.put("overlay", Boolean.valueOf(config.overlay));
                        values.put("bulkdownload", one);
                        values.put("category", "WMTS");
                        values.put("uuid", uuid.toString());
                        try {
                            values.put("extra", extras.toJson());
                        } catch (JSONException e) {
                            int logLevel = Defaults2.level;
                        }
                        // SQLiteDatabase.insert returns -1 on failure, which skips the lookup by
                        // row id.
                        long rowId = layerDb.db.insert("layers", "_id", values);
                        if (rowId != -1L) {
                            ArrayList layers = ArchiveInfo.query(layerDb, "_id=?", new String[]{String.valueOf(rowId)});
                            if (!layers.isEmpty()) {
                                return (ArchiveInfo) ListUtils2.first(layers);
                            }
                        }
                        String uuidText = uuid.toString();
                        if (uuidText != null) {
                            ArrayList layers = ArchiveInfo.query(layerDb, "uuid=?", new String[]{uuidText});
                            if (!layers.isEmpty()) {
                                output = (ArchiveInfo) ListUtils2.first(layers);
                            }
                        }
                        return output;
                    }
                // Task 10: points the WMTS config at a new tile URL builder for the chosen layer,
                // tile matrix set and style, stamps lastUpdate with the current time, and asks the
                // optional host to cancel pending tiles and then redraw.
                case 10:
                    {
                        Checks.throwOnFailure(result);
                        TrackRecord capabilities = (TrackRecord) this.first;
                        WmtsLayerSelection selection = (WmtsLayerSelection) second;
                        String matrixSetId = selection.tileMatrixSet.identifier;
                        LayerInfo layer = selection.layer;
                        String layerId = layer.identifier;
                        StyleInfo style = layer.style;
                        String styleId;
                        // A missing style or style id falls back to "default".
                        if (style == null || (styleId = style.identifier) == null) {
                            styleId = "default";
                        }
                        WmtsUrlResolver resolver = new WmtsUrlResolver(capabilities, matrixSetId, layerId, styleId);
                        WmtsUrlBuilder tileSource = new WmtsUrlBuilder(resolver);
                        WmtsConfig config = (WmtsConfig) third;
                        config.tileSource = tileSource;
                        config.lastUpdate = System.currentTimeMillis();
                        MapOverlayHost controller = (MapOverlayHost) fourth;
                        if (controller != null) {
                            controller.cancelPendingTiles();
                            controller.requestRedraw();
                        }
                        return unit;
                    }
                // Task 11: stores parsed shapes in the shapes table inside one transaction and
                // returns their new row ids in order. Two or more shapes get a new parent folder
                // named from the ViewModel, shapes without a ShapeItem are skipped, and an empty
                // list returns an empty list without touching the database.
                case 11:
                    {
                        Checks.throwOnFailure(result);
                        ShapeRepository repository = (ShapeRepository) this.first;
                        JPCImportMultipleShapesActivity activity = (JPCImportMultipleShapesActivity) second;
                        ArrayList shapes = (ArrayList) third;
                        // The folder name is read only for two or more shapes; output then serves
                        // as the flag that a folder is wanted, so a null name means no folder.
                        if (shapes.size() > 1) {
                            folderName = (String) ((ImportViewModel) fourth).folderName.getValue();
                            output = folderName;
                        }
                        SQLiteDatabase db = repository.database;
                        if (!shapes.isEmpty()) {
                            long parentId;
                            if (output != null) {
                                parentId = repository.createShape(activity, folderName);
                            } else {
                                parentId = -1L;
                            }
                            ArrayList ids = new ArrayList<>();
                            // Any failure ends the transaction without marking it successful, so
                            // SQLite rolls back every insert from this batch before the error is
                            // rethrown.
                            db.beginTransaction();
                            Iterator iterator;
                            Throwable error;
                            try {
                                iterator = shapes.iterator();
                            } catch (Throwable e) {
                                error = e;
                                db.endTransaction();
                                throw error;
                            }
                            while (true) {
                                // Labels route control: skip moves to the next shape, uncompressed
                                // and store choose the compression flag, and running out of shapes
                                // commits and returns the ids.
                                skip: {
                                    ContentValues values;
                                    byte[] bytes;
                                    int compressed;
                                    store: {
                                        uncompressed: {
                                            try {
                                                if (iterator.hasNext()) {
                                                    ShapeFile shape = (ShapeFile) iterator.next();
                                                    ShapeItem info = shape.shapeItem;
                                                    if (info != null) {
                                                        BoundingBox bounds = shape.boundingBox();
                                                        values = new ContentValues();
                                                        // Each row gets its own random UUID, the current
                                                        // time and a center point taken from the shape's
                                                        // bounding box.
                                                        values.put("uuid", UUID.randomUUID().toString());
                                                        values.put("name", info.name);
                                                        String description = info.desc;
                                                        if (description != null) {
                                                            values.put("desc", description);
                                                        }
                                                        values.put("time", Long.valueOf(System.currentTimeMillis()));
                                                        GeoPoint2 center = BoundingBox.getCenter(bounds);
                                                        values.put("cLat", Double.valueOf(center.getLatitude()));
                                                        values.put("cLon", Double.valueOf(center.getLongitude()));
                                                        values.put("bbox", bounds.toBboxString());
                                                        // The GeoJSON text is stored as UTF-8 bytes in a
                                                        // blob column either way.
                                                        String geoJson = shape.toGeoJson().toString();
                                                        bytes = geoJson.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                                                        // large shapes are stored compressed
                                                        if (repository.compressionEnabled && (long) bytes.length >= repository.compressionThresholdBytes) {
                                                            compressed = 1;
                                                            break store;
                                                        }
                                                        break uncompressed;
                                                    }
                                                    break skip;
                                                }
                                                // Reached once the iterator is exhausted; marking
                                                // success here keeps every insert from the loop.
                                                db.setTransactionSuccessful();
                                            } catch (Throwable e) {
                                                error = e;
                                                break;
                                            }
                                            db.endTransaction();
                                            return ids;
                                        }
                                        compressed = 0;
                                    }
                                    try {
                                        if (compressed != 0) {
                                            values.put("geojson_blob", MathUtils.compress(bytes));
                                        } else {
                                            values.put("geojson_blob", bytes);
                                        }
                                        values.put("compressed", Integer.valueOf(compressed));
                                        if (parentId != -1L) {
                                            values.put("parentId", Long.valueOf(parentId));
                                        }
                                        // A failed insert adds -1 to ids rather than throwing.
                                        ids.add(Long.valueOf(db.insert("shapes", "name", values)));
                                    } catch (Throwable e) {
                                        error = e;
                                        break;
                                    }
                                }
                            }
                            db.endTransaction();
                            // The transaction is closed before the error is rethrown.
                            throw error;
                        }
                        return new ArrayList<>();
                    }
                // Task 12: exports items to a file. Item type 0 means the ViewModel's waypoints,
                // written by the waypoint store; other types look up an exporter for the type and
                // pass the stored item ids. Any exception is kept in the result's error instead of
                // propagating.
                case 12:
                    {
                        String name = (String) fourth;
                        File file = (File) third;
                        Checks.throwOnFailure(result);
                        ExportResult exportResult = new ExportResult();
                        ShareViewModel task = (ShareViewModel) this.first;
                        int sourceType = task.itemType;
                        Context context = (Context) second;
                        if (sourceType == 0) {
                            ArrayList waypoints = task.loadWaypoints(context);
                            if (waypoints != null && !waypoints.isEmpty()) {
                                try {
                                    WaypointStore2 store = (WaypointStore2) WaypointStore2.waypointBuilder.getInstance(context);
                                    ExportFormat format = task.format;
                                    File exported = store.exportToFile(context, format, file, name, waypoints);
                                    // On API level 29 and above a content URI for the file is
                                    // added next to the File.
                                    if (Build.VERSION.SDK_INT >= 29) {
                                        exportResult.uri = ExportTask.getContentUri(context, exported);
                                    }
                                    exportResult.file = exported;
                                } catch (Exception e) {
                                    int logLevel = Defaults2.level;
                                    exportResult.error = e;
                                }
                            }
                        } else {
                            // No exporter for the type, or no stored ids, leaves the result empty.
                            ExportSource exporter = ShareViewModel.registryFor(context, task.itemType);
                            if (exporter != null) {
                                try {
                                    long[] ids = task.itemIds;
                                    if (ids != null) {
                                        ExportFormat format = task.format;
                                        File exported = exporter.exportToFile(context, format, file, name, ids);
                                        if (exported != null) {
                                            if (Build.VERSION.SDK_INT >= 29) {
                                                exportResult.uri = ExportTask.getContentUri(context, exported);
                                            }
                                            exportResult.file = exported;
                                        }
                                    }
                                } catch (Exception e) {
                                    int logLevel = Defaults2.level;
                                    exportResult.error = e;
                                }
                            }
                        }
                        return exportResult;
                    }
                case 13:
                    return exportWaypoints(result);
                // Task 14: hands the location and the activity's map view to LocationSharer and
                // returns its result.
                case 14:
                    Checks.throwOnFailure(result);
                    return new LocationSharer().share((AbstractMapActivity) this.first, (String) second, ((AbstractMapActivity) third).getMapView(), (Location) fourth);
                case 15:
                    return applySelectionChanges(result);
                // Task 16: renders the map view centered into the supplied bitmap and writes it as
                // PNG to the file from third. Returns true on success; on failure the exception
                // goes into the fourth Ref and false is returned.
                case 16:
                    {
                        Bitmap bitmap = (Bitmap) second;
                        Checks.throwOnFailure(result);
                        boolean success;
                        try {
                            ((AbstractMapActivity) this.first).getMapView().drawToBitmapCenter(bitmap);
                            File file = (File) third;
                            // try-with-resources closes the stream even when compress throws.
                            try (FileOutputStream stream = new FileOutputStream(file)) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            }
                            // The bitmap is recycled only on success and must not be drawn
                            // afterwards; after a failure it is left as is.
                            bitmap.recycle();
                            success = true;
                        } catch (Exception e) {
                            int logLevel = Defaults2.level;
                            ((ObjectRef) fourth).element = e;
                            success = false;
                        }
                        return success;
                    }
                case 17:
                    return setupTrackCharts(result);
                // Task 18 and any other id: saves the current recording as a new track named by
                // the current time, publishes that name through second, wraps the reloaded record
                // in a TrackRecorder in fourth when found, and returns the new track id.
                default:
                    {
                        Checks.throwOnFailure(result);
                        SingletonHolder holder = TrackDatabase.holder;
                        Context appContext = ((TrackingService) this.first).getApplicationContext();
                        TrackDatabase trackDb = (TrackDatabase) holder.getInstance(appContext);
                        ObjectRef trackName = (ObjectRef) second;
                        DateFormat dateFormat = TimeFormatter.dateTimeFormat;
                        long currentTimeMillis = System.currentTimeMillis();
                        // The pattern yyyy-MM-dd HH:mm:ss uses the default locale and time zone,
                        // so the name follows device settings.
                        String name = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentTimeMillis));
                        trackName.element = name;
                        String info = (String) third;
                        // The returned id is used both to reload the record and as the task
                        // result.
                        long trackId = trackDb.saveCurrentTrack(new TrackInfo(-1L, name, "", info, -1.0, -1, -1, -1, 0L));
                        // When the saved track cannot be reloaded, fourth is left as it was.
                        PreviewSource record = trackDb.getTrack(-1, trackId);
                        if (record != null) {
                            ((ObjectRef) fourth).element = new TrackRecorder(record);
                        }
                        return Long.valueOf(trackId);
                    }
            }
        } catch (Throwable undeclared) {
            // Any Throwable, checked or not, leaves unchanged; the throw keyword is there because
            // sneakyThrow never returns normally.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Task 5 constructor: first stays null until create assigns the coroutine scope, which
     * invokeSuspend then launches into.
     */
    public WaypointTaskRunner(DataSource dataSource, ListTarget listTarget, DetailTarget detailTarget, Continuation completion) {
        super(2, completion);
        taskId = 5;
        second = dataSource;
        third = listTarget;
        fourth = detailTarget;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is and
        // callers need no throws clause.
        throw (T) thrown;
    }
}
