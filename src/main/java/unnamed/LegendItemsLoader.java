/*
 * Packs several unrelated suspend bodies into one SuspendLambda, following the Kotlin coroutine
 * protocol: invoke asks create for a fresh instance bound to the caller's continuation, then runs
 * invokeSuspend on it with Unit. The five untyped fields hold a body's inputs and are cast by kind
 * in create and again in invokeSuspend, so callers must supply them in the order their kind reads
 * them. No body contains a suspension point of its own; each runs straight through and returns its
 * value directly, whether a section list, a row id, an export result, a waypoint list or a
 * launched job.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.MapLegendFragment;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.model.BBox84;
import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

// Coroutine bodies selected by kind: 0 starts two jobs, 1 builds the legend sections,
// 2 stores a map data set, 3 exports items, 4 restores waypoints from a bundle.
public final class LegendItemsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set once at construction; it chooses the branch in create, invoke and invokeSuspend alike.
     */
    public final byte kind;
    /**
     * Not final because the kind 0 path stores the coroutine scope here after construction; for
     * every other kind it holds the first input.
     */
    public Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Arity 2 matches the Function2 shape (scope, continuation) that invoke receives.
     */
    public LegendItemsLoader(Object first, Object second, Object third, Object fourth, Object fifth, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                {
                    // The kind 0 constructor leaves first unset, so the scope is assigned right
                    // after.
                    LegendItemsLoader loader = new LegendItemsLoader((TaskOwner) this.second, (TaskInput) this.third, (TaskCallback) this.fourth, (TaskListener) this.fifth, continuation);
                    loader.first = value;
                    return loader;
                }
            case 1:
                return new LegendItemsLoader((MapOverlayHost) this.first, (Context) this.second, (MapLegendFragment) this.third, (FragmentActivity) this.fourth, (AbstractMapActivity) this.fifth, continuation, (byte) 1);
            case 2:
                return new LegendItemsLoader((MapDataSetStore) this.first, (Context) this.second, (MapDataSet) this.third, (Function0) this.fourth, (Function0) this.fifth, continuation, (byte) 2);
            case 3:
                return new LegendItemsLoader((ExportJob) this.first, (ExportSource) this.second, (FragmentActivity) this.third, (File) this.fourth, (String) this.fifth, continuation, (byte) 3);
            default:
                return new LegendItemsLoader((Bundle) this.first, (String) this.second, (WaypointStore2) this.third, (WeakReference) this.fourth, (WaypointOverlay) this.fifth, continuation, (byte) 4);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation cont = (Continuation) continuation;
        switch (this.kind) {
            case 0:
                return ((LegendItemsLoader) create(coroutineScope, cont)).invokeSuspend(unit);
            case 1:
                return ((LegendItemsLoader) create(coroutineScope, cont)).invokeSuspend(unit);
            case 2:
                return ((LegendItemsLoader) create(coroutineScope, cont)).invokeSuspend(unit);
            case 3:
                return ((LegendItemsLoader) create(coroutineScope, cont)).invokeSuspend(unit);
            default:
                return ((LegendItemsLoader) create(coroutineScope, cont)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Both are used only by the track section of kind 1.
        List idList = null;
        Object idListOrNull = null;
        switch (this.kind) {
            case 0:
                {
                    Checks.throwOnFailure(result);
                    CoroutineScope scope = (CoroutineScope) this.first;
                    TaskOwner taskOwner = (TaskOwner) this.second;
                    // The two jobs go into the same scope without waiting on each other, so they
                    // run side by side; only the second launch's result is returned.
                    CoroutineLauncher.launch(scope, null, new LaunchTask(taskOwner, (TaskInput) this.third, (TaskCallback) this.fourth, null, (byte) 5), 3);
                    return CoroutineLauncher.launch(scope, null, new ResumableTask(taskOwner, (TaskListener) this.fifth, null, (byte) 10), 3);
                }
            case 1:
                {
                    // Sections are added in a fixed order: base layer, tiled overlay, waypoints,
                    // tracks, routes. A missing layer or an empty overlay adds no section, so the
                    // list may be empty.
                    Context context = (Context) this.second;
                    MapLegendFragment mapLegendFragment = (MapLegendFragment) this.third;
                    Checks.throwOnFailure(result);
                    ArrayList sections = new ArrayList<>();
                    MapOverlayHost host = (MapOverlayHost) this.first;
                    TiledMapLayer tiledMapLayer = host.getTiledMapLayer();
                    if (tiledMapLayer != null) {
                        List tileProviders = tiledMapLayer.getTileProviders(context);
                        mapLegendFragment.addLayerSection(sections, tiledMapLayer, tiledMapLayer.getDisplayName(context), tileProviders);
                    }
                    TiledMapLayer tiledOverlay = host.getTiledOverlay();
                    if (tiledOverlay != null) {
                        // The overlay layer's tile providers are looked up with the activity
                        // passed in fourth rather than with context.
                        List tileProviders = tiledOverlay.getTileProviders((FragmentActivity) this.fourth);
                        mapLegendFragment.addLayerSection(sections, tiledOverlay, tiledOverlay.getDisplayName(context), tileProviders);
                    }
                    // With no overlay manager only the layer sections are returned. Each numeric
                    // overlay id is cast to one fixed overlay type, so getOverlay must return that
                    // type for the id or the cast fails.
                    OverlayManager overlayManager = ((AbstractMapActivity) this.fifth).getOverlayManager();
                    if (overlayManager != null) {
                        if (overlayManager.hasOverlay(2)) {
                            WaypointOverlay waypointOverlay = (WaypointOverlay) overlayManager.getOverlay(2);
                            // Waypoints are read through an unmodifiable view; each gives one item
                            // labelled by its name, with no line colour set.
                            List waypoints = Collections.unmodifiableList(waypointOverlay.waypoints);
                            if (!((Collection) waypoints).isEmpty()) {
                                LegendGroup section = new LegendGroup(mapLegendFragment.getString(R.string.waypoints));
                                Iterator iterator = waypoints.iterator();
                                while (iterator.hasNext()) {
                                    Waypoint waypoint = (Waypoint) iterator.next();
                                    LegendItem legendItem = new LegendItem(LegendItemType.ITEM);
                                    legendItem.mapItem = waypoint;
                                    legendItem.description = waypoint.name;
                                    section.items.add(legendItem);
                                }
                                sections.add(section);
                            }
                        }
                        if (overlayManager.hasOverlay(3)) {
                            TrackOverlay trackOverlay = (TrackOverlay) overlayManager.getOverlay(3);
                            List trackIds = trackOverlay.trackIds;
                            if (trackIds.size() > 0) {
                                LegendGroup section = new LegendGroup(mapLegendFragment.getString(R.string.tracks));
                                if (!trackIds.isEmpty()) {
                                    idList = Collections.unmodifiableList(trackIds);
                                    idListOrNull = idList;
                                }
                                if (idListOrNull != null && !((Collection) idListOrNull).isEmpty()) {
                                    for (Number number : (List<Number>) idList) {
                                        long trackId = number.longValue();
                                        // Tracks are fetched one at a time from the database
                                        // behind lazyIconCache, so a long id list costs one lookup
                                        // per id.
                                        FileNode track = ((TrackDatabase) mapLegendFragment.lazyIconCache.getValue()).getTrackById(trackId);
                                        LegendItem legendItem = new LegendItem(LegendItemType.ITEM);
                                        legendItem.mapItem = track;
                                        String label;
                                        // A track that is not found, or has no name, still gets an
                                        // item with an empty label, so the section always has one
                                        // item per id.
                                        if (track == null || (label = track.name) == null) {
                                            label = "";
                                        }
                                        legendItem.description = label;
                                        // The colour comes from the overlay's style for the same
                                        // id, keeping legend and map in step.
                                        legendItem.lineColor = trackOverlay.styleFor(trackId);
                                        section.items.add(legendItem);
                                    }
                                }
                                sections.add(section);
                            }
                        }
                        if (overlayManager.hasOverlay(10)) {
                            RouteOverlay routeOverlay = (RouteOverlay) overlayManager.getOverlay(10);
                            if (routeOverlay.routes.size() > 0) {
                                LegendGroup section = new LegendGroup(mapLegendFragment.getString(R.string.route));
                                List routeIds = routeOverlay.getRouteIds();
                                // Route records come back as a list from the database behind
                                // lazyColorCache, and items follow that list's order and contents
                                // rather than the overlay's id list.
                                ArrayList routes = ((RouteDatabase) mapLegendFragment.lazyColorCache.getValue()).loadRoutesByIds(routeIds);
                                Iterator iterator = routes.iterator();
                                while (iterator.hasNext()) {
                                    RouteRecord route = (RouteRecord) iterator.next();
                                    LegendItem legendItem = new LegendItem(LegendItemType.ITEM);
                                    legendItem.mapItem = route;
                                    legendItem.description = route.name;
                                    legendItem.lineColor = routeOverlay.styleFor(route.id);
                                    section.items.add(legendItem);
                                }
                                sections.add(section);
                            }
                        }
                        if (overlayManager.hasOverlay(27)) {
                            GroundImageOverlay groundImageOverlay = (GroundImageOverlay) overlayManager.getOverlay(27);
                        }
                    }
                    // The caller receives plain legend groups; nothing here touches views.
                    return sections;
                }
            case 2:
                {
                    // The name comes from the text input supplied by fourth, and the description
                    // from fifth; a null description leaves the desc column out of the row.
                    Checks.throwOnFailure(result);
                    MapDataSetStore store = (MapDataSetStore) this.first;
                    Context context = (Context) this.second;
                    String name = ((TextInput) ((Function0) this.fourth).invoke()).text;
                    String desc = (String) ((Function0) this.fifth).invoke();
                    MapDataSet dataSet = (MapDataSet) this.third;
                    ContentValues contentValues = new ContentValues();
                    // A new random UUID is made on every save, so saving the same data set twice
                    // yields two rows with different uuids.
                    contentValues.put("uuid", UUID.randomUUID().toString());
                    contentValues.put("name", name);
                    if (desc != null) {
                        contentValues.put("desc", desc);
                    }
                    contentValues.put("dataDesc", dataSet.describe(context));
                    // Stored as milliseconds since the epoch.
                    contentValues.put("time", Long.valueOf(System.currentTimeMillis()));
                    BBox84 bbox = dataSet.bbox;
                    // The box centre is written as separate cLat and cLon values next to the
                    // serialized box.
                    GeoPoint2 center = bbox.center();
                    contentValues.put("cLat", Double.valueOf(center.getLatitude()));
                    contentValues.put("cLon", Double.valueOf(center.getLongitude()));
                    contentValues.put("bbox", bbox.toSerializedString());
                    contentValues.put("zoom", Integer.valueOf(dataSet.zoom));
                    contentValues.put("scale", Float.valueOf(dataSet.scale));
                    contentValues.put("basemapUUID", dataSet.basemapUuid.toString());
                    List overlayUuids = dataSet.overlayUuids;
                    if (overlayUuids != null) {
                        ArrayList strings = new ArrayList<>(ListUtils2.sizeOrDefault(overlayUuids, 10));
                        for (UUID uuid : (Iterable<UUID>) overlayUuids) {
                            strings.add(uuid.toString());
                        }
                        // The overlayUUIDs column is written only when at least one UUID exists,
                        // so an empty list leaves the column absent.
                        if (!strings.isEmpty()) {
                            String[] array = (String[]) strings.toArray(new String[0]);
                            StringBuilder sb = new StringBuilder();
                            int length = array.length;
                            for (int i = 0; i < length; i++) {
                                sb.append(array[i]);
                                // A comma follows every element but the last; for example ids 5,
                                // 12 and 40 become "5,12,40".
                                if (i < length - 1) {
                                    sb.append(",");
                                }
                            }
                            contentValues.put("overlayUUIDs", sb.toString());
                        }
                    }
                    List waypointIds = dataSet.waypointIds;
                    if (waypointIds != null) {
                        ArrayList strings = new ArrayList<>(ListUtils2.sizeOrDefault(waypointIds, 10));
                        for (Number number : (Iterable<Number>) waypointIds) {
                            strings.add(String.valueOf(number.longValue()));
                        }
                        // Unlike the overlay UUIDs, an empty waypoint id list is still written, as
                        // an empty string; only a null list leaves wpIDs out.
                        String[] array = (String[]) strings.toArray(new String[0]);
                        StringBuilder sb = new StringBuilder();
                        int length = array.length;
                        for (int i = 0; i < length; i++) {
                            sb.append(array[i]);
                            if (i < length - 1) {
                                sb.append(",");
                            }
                        }
                        contentValues.put("wpIDs", sb.toString());
                    }
                    // Track, route and shape ids use the same join, each under its own column and
                    // only when its list is non-null.
                    List trackIds = dataSet.trackIds;
                    if (trackIds != null) {
                        ArrayList strings = new ArrayList<>(ListUtils2.sizeOrDefault(trackIds, 10));
                        for (Number number : (Iterable<Number>) trackIds) {
                            strings.add(String.valueOf(number.longValue()));
                        }
                        String[] array = (String[]) strings.toArray(new String[0]);
                        StringBuilder sb = new StringBuilder();
                        int length = array.length;
                        for (int i = 0; i < length; i++) {
                            sb.append(array[i]);
                            if (i < length - 1) {
                                sb.append(",");
                            }
                        }
                        contentValues.put("trackIDs", sb.toString());
                    }
                    List routeIds = dataSet.routeIds;
                    if (routeIds != null) {
                        ArrayList strings = new ArrayList<>(ListUtils2.sizeOrDefault(routeIds, 10));
                        for (Number number : (Iterable<Number>) routeIds) {
                            strings.add(String.valueOf(number.longValue()));
                        }
                        String[] array = (String[]) strings.toArray(new String[0]);
                        StringBuilder sb = new StringBuilder();
                        int length = array.length;
                        for (int i = 0; i < length; i++) {
                            sb.append(array[i]);
                            if (i < length - 1) {
                                sb.append(",");
                            }
                        }
                        contentValues.put("routeIDs", sb.toString());
                    }
                    List shapeIds = dataSet.shapeIds;
                    if (shapeIds != null) {
                        ArrayList strings = new ArrayList<>(ListUtils2.sizeOrDefault(shapeIds, 10));
                        for (Number number : (Iterable<Number>) shapeIds) {
                            strings.add(String.valueOf(number.longValue()));
                        }
                        String[] array = (String[]) strings.toArray(new String[0]);
                        StringBuilder sb = new StringBuilder();
                        int length = array.length;
                        for (int i = 0; i < length; i++) {
                            sb.append(array[i]);
                            if (i < length - 1) {
                                sb.append(",");
                            }
                        }
                        contentValues.put("shapeIDs", sb.toString());
                    }
                    // One row goes into mapdatasets, and the boxed result of insert becomes the
                    // coroutine's return value.
                    long insert = store.database.insert("mapdatasets", "name", contentValues);
                    return new Long(insert);
                }
            case 3:
                {
                    Checks.throwOnFailure(result);
                    ExportJob exportJob = (ExportJob) this.first;
                    long[] itemIds = exportJob.itemIds;
                    // Without item ids nothing is exported and the body returns null; otherwise
                    // the job's export format, the target file and the string from fifth are
                    // handed to the source.
                    if (itemIds != null) {
                        return ((ExportSource) this.second).exportToFile((FragmentActivity) this.third, exportJob.exportFormat, (File) this.fourth, (String) this.fifth, itemIds);
                    }
                    return null;
                }
            default:
                {
                    Checks.throwOnFailure(result);
                    ArrayList waypoints = new ArrayList<>();
                    // Ids were saved under key and the hidden ids under key plus ".hidden"; for
                    // key "wp" that is "wp.hidden".
                    Bundle bundle = (Bundle) this.first;
                    String key = (String) this.second;
                    long[] longArray = bundle.getLongArray(key);
                    if (longArray != null && longArray.length != 0) {
                        ArrayList loaded = ((WaypointStore2) this.third).getWaypointsByIds(longArray);
                        if (loaded != null && !loaded.isEmpty()) {
                            // The overlay is held weakly, so it may have been collected while the
                            // waypoints loaded; in that case, or when the overlay in fifth is
                            // stopped, the loaded waypoints are dropped and an empty list is
                            // returned.
                            WaypointOverlay waypointOverlay = (WaypointOverlay) ((WeakReference) this.fourth).get();
                            if (waypointOverlay != null && !((WaypointOverlay) this.fifth).stopped) {
                                long[] hiddenArray = bundle.getLongArray(key + ".hidden");
                                if (hiddenArray != null && hiddenArray.length != 0) {
                                    // Hidden ids replace the overlay's list only when the saved
                                    // array is non-empty; otherwise the existing hidden list is
                                    // kept.
                                    waypointOverlay.hiddenIds = new CopyOnWriteArrayList<>((Collection) ArrayUtils.toList(hiddenArray));
                                }
                                waypoints.addAll(loaded);
                            }
                        }
                    }
                    return waypoints;
                }
        }
    }

    /**
     * Used only by create for kind 0; first stays unset until create stores the scope in it.
     */
    public LegendItemsLoader(TaskOwner taskOwner, TaskInput taskInput, TaskCallback taskCallback, TaskListener taskListener, Continuation continuation) {
        super(2, continuation);
        this.kind = 0;
        this.second = taskOwner;
        this.third = taskInput;
        this.fourth = taskCallback;
        this.fifth = taskListener;
    }
}
