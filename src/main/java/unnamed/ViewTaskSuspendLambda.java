package unnamed;

import com.miberen.mapapp.ScreenTileMapView2;
import android.location.Location;

import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.manager.LayerManager;
import com.miberen.mapapp.prefs.V11RouteStylePreferenceActivity;
import com.miberen.mapapp.prefs.V11TrackLiveStylePreferenceActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Work launched on a coroutine for a screen, by kind:
 * 16 a layer tapped in a list is shown on the map (first: the map, second: the layer's row), a base
 * layer as the map's layer, any other as its overlay;
 * 21 search results are shown on the map's waypoint overlay and the map zooms to them (first: the
 * overlay manager, second: the tap handler, third: the results);
 * 24 the route style screen previews a route (first: the screen, second: its map, third: the routes);
 * 25 the live track style screen previews a live track (first: the screen, second: the tracks, third: its map).
 * Other kinds are the roles of other screens.
 */
public final class ViewTaskSuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Object first;
    private final Object second;
    private final Object third;
    private final byte kind;

    /**
     * For two-argument kinds such as 16; third stays null.
     */
    public ViewTaskSuspendLambda(Object first, Object second, Continuation<?> continuation, byte kind) {
        this(first, second, null, continuation, kind);
    }

    public ViewTaskSuspendLambda(Object first, Object second, Object third, Continuation<?> continuation, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    /**
     * Kind -1 matches no case, so invoke does nothing and returns Unit.
     */
    public ViewTaskSuspendLambda(Object first, Object second, Object third, Continuation<?> continuation) {
        this(first, second, third, continuation, (byte) -1);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Each kind's work runs in this call without suspending. The continuation is never used,
        // so the task finishes in one invoke.
        switch (kind) {
            case 16: {
                AbstractMapActivity map = (AbstractMapActivity) first;
                // The row's id selects the layer. An unknown id gives null, and then the map is
                // left unchanged.
                TiledMapLayer layer = LayerManager.Companion.getInstance(map).getTiledMapLayer(map, ((ArchiveInfo) second).id);
                if (layer != null) {
                    if (layer.layerType == LayerType.BaseLayer) {
                        map.setMapLayer(layer, true);
                    } else {
                        map.setOverlayLayer(layer);
                    }
                }
                break;
            }
            case 21:
                // Only the tap handler's activity is used; first is ignored for this kind.
                showPoints(((TapHandler) second).activity, (List) third);
                break;
            case 24:
                showRoutePreview((V11RouteStylePreferenceActivity) first, (ScreenTileMapView2) second, (RouteDatabase) third);
                break;
            case 25:
                showLiveTrackPreview((V11TrackLiveStylePreferenceActivity) first, (TrackDatabase) second, (ScreenTileMapView2) third);
                break;
            case 28:
                showFolder((WaypointListFragment) first, (ReloadCallback) second, (String[]) third);
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }

    /** Shows the points (search results) as waypoints on the map and zooms the map to them. */
    static void showPoints(AbstractMapActivity map, List points) {
        ArrayList<Waypoint> waypoints = new ArrayList<>();
        // All waypoints share one timestamp, taken once before the loop.
        long now = System.currentTimeMillis();
        ArrayList items = new ArrayList();
        for (Object o : points) {
            // The search engine hands its results in groups, one a provider.
            if (o instanceof ResultGroup) {
                items.addAll(((ResultGroup) o).items);
            } else {
                items.add(o);
            }
        }
        for (Object o : items) {
            // Every item must be a GeoPoint, or the cast throws. Items that are not search results
            // get an empty name.
            GeoPoint p = (GeoPoint) o;
            String name = o instanceof com.miberen.mapapp.search.SearchResult
                    ? ((com.miberen.mapapp.search.SearchResult) o).getName() : "";
            waypoints.add(new Waypoint(p.getLatitude(), p.getLongitude(), now, name));
        }
        ResultsTask.showWaypoints(map, waypoints);
    }

    /**
     * Kind 28: the waypoint list shows the waypoints and folders of the folder (the first
     * parameter, a row id), folders first in the list's sort order, then tells the callback.
     */
    static void showFolder(WaypointListFragment list, ReloadCallback callback, String[] parameter) {
        // A detached list has no activity, and requireContext and requireActivity below would
        // throw.
        if (list.getActivity() == null) {
            return;
        }
        // Only the first parameter counts, and a null or empty array keeps the current folder. A
        // non-numeric id throws NumberFormatException.
        long parentId = parameter != null && parameter.length > 0 ? Long.parseLong(parameter[0]) : list.currentFolderId;
        list.currentFolderId = parentId;
        ArrayList<Waypoint> items = list.queryChildrenList(parentId);
        // The list's order (0 date, newest first; 1 name; 2 distance from the last fix), folders first.
        Location here = LocationUtils.getLastLocation(list.requireContext());
        // Distance order needs a last fix. Without one, and for any sort order but 1 and 2, the
        // list is sorted newest first.
        Comparator<Waypoint> order = list.sortOrder == 2 && here != null ? Comparator.comparingDouble(w -> w.location.distanceTo(here))
                : list.sortOrder == 1 ? Comparator.comparing(w -> w.name, String.CASE_INSENSITIVE_ORDER)
                : Comparator.comparingLong(w -> -w.location.getTime());
        // false sorts before true, so folders come first and ties fall to order. Example: an older
        // folder still precedes a newer waypoint.
        items.sort(Comparator.comparing((Waypoint w) -> !w.isFolder).thenComparing(order));
        WaypointAdapter adapter = new WaypointAdapter(list.requireActivity(), list.getLayoutInflater(), items);
        adapter.lastLocation = here;
        adapter.owner = list;
        // The adapter is stored before it is set on the view, so list.adapter already matches when
        // the callback runs.
        list.adapter = adapter;
        list.getItemListView().setAdapter(adapter);
        if (callback != null) {
            callback.onReloaded();
        }
    }

    /**
     * Kind 24: the route of the screen's routeId, else the newest stored route, else the sample
     * route of the navigation style screen, is shown on the preview map's route overlay (which
     * draws it in the route style) and the map fits it.
     */
    static void showRoutePreview(V11RouteStylePreferenceActivity screen, ScreenTileMapView2 mapView, RouteDatabase db) {
        // The overlay at index 10 must be a RouteOverlay, or the cast throws.
        screen.routeLayer = (RouteOverlay) screen.mapFragment().getOverlayManager().getOverlay(10);
        // routeId -1 means none chosen. Then the newest route with itemType 0 is taken, by id
        // descending with a limit of 1.
        RouteRecord route = screen.routeId != -1 ? db.loadRoute(screen.routeId)
                : (RouteRecord) ListUtils2.firstOrNull(db.queryRoutes("itemType =?", "_id DESC", "1", new String[]{"0"}));
        if (route == null) {
            // The placeholder has id -1, and its sample points are added so that showRoutes below
            // finds it.
            route = new RouteRecord(-1L, "");
            screen.routeLayer.addRoute(route, new ArrayList<>(DemoRoute.points()));
        }
        // Only this one route is shown, so the bounds are its own.
        BoundingBox bounds = screen.routeLayer.showRoutes(new long[]{route.id});
        mapView.setMapCenter(BoundingBox.centerOf(bounds));
        mapView.setZoomLevel(mapView.getZoomForBounds(bounds));
        // Drawing is turned on only after the center and zoom are set.
        mapView.setDoDraw(true);
        mapView.postInvalidate();
    }

    /**
     * Kind 25: the points of the track being recorded, else the sample route, reach the preview
     * map's live track overlay as fixes (it draws them in the live track style), and the map fits
     * them.
     */
    static void showLiveTrackPreview(V11TrackLiveStylePreferenceActivity screen, TrackDatabase db, ScreenTileMapView2 mapView) {
        // Overlay 5 is cast without a check. trackLiveLayer is set only when that overlay is also
        // a TrackUpdateTask, else null.
        LiveTrackOverlay live = (LiveTrackOverlay) screen.mapFragment().getOverlayManager().getOverlay(5);
        screen.trackLiveLayer = live instanceof TrackUpdateTask ? (TrackUpdateTask) live : null;
        PreviewSource current = db.buildCurrentTrack();
        // Starts with the sample points, which are replaced only when a current track has points.
        ArrayList<GeoPoint> points = new ArrayList<>(DemoRoute.points());
        if (current != null && current.hasPoints()) {
            points.clear();
            for (Object segment : current.segments) {
                ArrayList segmentPoints = ((TrackSegment) segment).points;
                // Segments without a point list are skipped.
                if (segmentPoints != null) {
                    points.addAll(segmentPoints);
                }
            }
        }
        for (GeoPoint p : points) {
            // Each point becomes a bare fix with an empty provider. Only latitude and longitude
            // are set, so time and accuracy stay 0.
            Location fix = new Location("");
            fix.setLatitude(p.getLatitude());
            fix.setLongitude(p.getLongitude());
            live.onLocation(fix, null, true);
        }
        // The bounds come from the same points fed to the overlay, so the map fits exactly what is
        // drawn.
        BoundingBox bounds = BoundingBox.fromPoints(points);
        mapView.setMapCenter(BoundingBox.centerOf(bounds));
        mapView.setZoomLevel(mapView.getZoomForBounds(bounds));
        mapView.setDoDraw(true);
        mapView.postInvalidate();
    }
}
