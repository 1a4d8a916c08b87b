/*
 * Runs one of eight coroutine bodies chosen by the variant byte: launching tile-cache tasks for a
 * layer, adding an archive layer, showing routes or points of interest on overlays,
 * reverse-geocoding a waypoint's name, querying tags at a tapped screen point, test-fetching one
 * tile, and loading a route onto a preference screen's overlay. The coroutine machinery calls
 * create to get a fresh instance bound to a continuation, then invokeSuspend on it, and invoke
 * follows the same path. Owner, argument and extra hold the inputs for the chosen body, and their
 * runtime types depend on the variant, so each case casts them itself.
 */
package unnamed;

import layerinfo.LayerConfig;
import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.view.MotionEvent;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.prefs.V11RouteNavigationStylePreferenceActivity;
import com.miberen.sovietmaps.free.R;

import N.HttpRequester;

import de.miberen.tilemapview.tcs.CustomTileCacheInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MapActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Selects which of the merged coroutine bodies runs
    public final byte variant;
    /**
     * Not final because variants 0 and 1 receive their CoroutineScope here after construction, in
     * create; the other variants get their owner object through the five-argument constructor.
     */
    public Object owner;
    public final Object argument;
    /**
     * For variants 0 and 1 this is the MapSettingsViewModel passed to every launched task.
     */
    public final Object extra;

    /**
     * Used for variants 2 to 7, whose owner is fixed at construction and copied unchanged by
     * create.
     */
    public MapActionCoroutine(Object owner, Object argument, Object extra, Continuation continuation, byte variant) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, continuation);
        this.variant = variant;
        this.owner = owner;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Used for variants 0 and 1; owner stays null until create assigns the scope, so invokeSuspend
     * needs an instance that went through create.
     */
    public MapActionCoroutine(Object argument, MapSettingsViewModel settings, Continuation continuation, byte variant) {
        super(2, continuation);
        this.variant = variant;
        this.argument = argument;
        this.extra = settings;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        byte variant = this.variant;
        Object extra = this.extra;
        Object argument = this.argument;
        switch (variant) {
            case 0: {
                // value is the CoroutineScope that the body later launches its child tasks into.
                MapActionCoroutine coroutine = new MapActionCoroutine((TileCacheState) argument, (MapSettingsViewModel) extra, continuation, (byte) 0);
                coroutine.owner = value;
                return coroutine;
            }
            case 1: {
                MapActionCoroutine coroutine = new MapActionCoroutine((LayerConfig) argument, (MapSettingsViewModel) extra, continuation, (byte) 1);
                coroutine.owner = value;
                return coroutine;
            }
            case 2:
                // From here on value is ignored and this.owner is carried over instead.
                return new MapActionCoroutine((AbstractMapActivity) this.owner, (ArchiveInfo) argument, (DialogMessage) extra, continuation, (byte) 2);
            case 3:
                return new MapActionCoroutine((PoiData) this.owner, (OverlayManager) argument, (long[]) extra, continuation, (byte) 3);
            case 4:
                return new MapActionCoroutine((AbstractMapActivity) this.owner, (Waypoint) argument, (WaypointStore2) extra, continuation, (byte) 4);
            case 5:
                return new MapActionCoroutine((TapHandler) this.owner, (MotionEvent) argument, (TagQueryType) extra, continuation, (byte) 5);
            case 6:
                return new MapActionCoroutine((CacheFragment) this.owner, (CustomTileCacheInfo) argument, (TileSourceConfig) extra, continuation, (byte) 6);
            default:
                return new MapActionCoroutine((V11RouteNavigationStylePreferenceActivity) this.owner, (RouteDatabase) argument, (MapOverlayHost) extra, continuation, (byte) 7);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation fq = (Continuation) continuation;
        switch (variant) {
            case 0: {
                ((MapActionCoroutine) create(coroutineScope, fq)).invokeSuspend(unit);
                return unit;
            }
            case 1:
                return ((MapActionCoroutine) create(coroutineScope, fq)).invokeSuspend(unit);
            case 2:
                return ((MapActionCoroutine) create(coroutineScope, fq)).invokeSuspend(unit);
            case 3:
                return ((MapActionCoroutine) create(coroutineScope, fq)).invokeSuspend(unit);
            case 4: {
                ((MapActionCoroutine) create(coroutineScope, fq)).invokeSuspend(unit);
                return unit;
            }
            case 5:
                return ((MapActionCoroutine) create(coroutineScope, fq)).invokeSuspend(unit);
            case 6:
                return ((MapActionCoroutine) create(coroutineScope, fq)).invokeSuspend(unit);
            default:
                return ((MapActionCoroutine) create(coroutineScope, fq)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            byte variant = this.variant;
            Unit unit = Unit.INSTANCE;
            Object extra = this.extra;
            Object argument = this.argument;
            switch (variant) {
                case 0: {
                    // Rethrows if the value this coroutine resumed with is a failure, before any
                    // work starts; each case does this.
                    Checks.throwOnFailure(result);
                    CoroutineScope scope = (CoroutineScope) this.owner;
                    TileCacheState state = (TileCacheState) argument;
                    LayerConfig layerConfig = state.layerConfig;
                    MapSettingsViewModel settings = (MapSettingsViewModel) extra;
                    // The same callback object is handed to the second and third task below.
                    StateCallback callback = new StateCallback(layerConfig, state, (byte) 6);
                    // Starts three child coroutines in the scope held in owner, in this order.
                    CoroutineLauncher.launch(scope, null, new TileCacheTask(layerConfig, settings, null, (byte) 0), 1);
                    CoroutineLauncher.launch(scope, null, new MultiStepSuspendTask(state, layerConfig, settings, callback, null, (byte) 19), 1);
                    CoroutineLauncher.launch(scope, null, new ViewTaskSuspendLambda(layerConfig, settings, callback, null, (byte) 13), 1);
                    return unit;
                }
                case 1: {
                    Checks.throwOnFailure(result);
                    CoroutineScope scope = (CoroutineScope) this.owner;
                    LayerConfig layerConfig = (LayerConfig) argument;
                    MapSettingsViewModel settings = (MapSettingsViewModel) extra;
                    CoroutineLauncher.launch(scope, null, new TileCacheTask(layerConfig, settings, null, (byte) 1), 1);
                    CoroutineLauncher.launch(scope, null, new TileCacheTask(layerConfig, settings, null, (byte) 2), 1);
                    // Unlike case 0, the result of the last launch is returned rather than Unit,
                    // and invoke passes it on.
                    return CoroutineLauncher.launch(scope, null, new TileCacheTask(settings, layerConfig, null), 1);
                }
                case 2: {
                    Checks.throwOnFailure(result);
                    AbstractMapActivity activity = (AbstractMapActivity) this.owner;
                    LayerSource layerManager = activity.layerManager;
                    // layerManager is set late; reaching this before it is assigned throws through
                    // the helper instead of failing on a null dereference.
                    if (layerManager == null) {
                        StringUtils2.throwUninitialized("layerManager");
                        throw null;
                    }
                    long archiveId = ((ArchiveInfo) argument).id;
                    // The layer key carries only the archive id; its second part is left null.
                    LayerKey layerKey = new LayerKey(archiveId, null);
                    DialogMessage message = (DialogMessage) extra;
                    return ((MapLayerManager) layerManager).addLayer(activity, layerKey, message);
                }
                case 3: {
                    Checks.throwOnFailure(result);
                    PoiData poiData = (PoiData) this.owner;
                    OverlayManager overlayManager = (OverlayManager) argument;
                    BoundingBox bounds;
                    // A null PoiData means show the routes whose ids are in extra; otherwise that
                    // point set is shown, and the route overlay, when present, is narrowed to its
                    // single route.
                    if (poiData == null) {
                        RouteOverlay routeOverlay = (RouteOverlay) overlayManager.getOverlay(10);
                        routeOverlay.enabled = true;
                        bounds = routeOverlay.showRoutes((long[]) extra);
                    } else {
                        // Without overlay 10 the route filtering is skipped and only the point
                        // overlay is updated.
                        if (overlayManager.hasOverlay(10)) {
                            RouteOverlay routeOverlay = (RouteOverlay) overlayManager.getOverlay(10);
                            long routeId = poiData.route.id;
                            routeOverlay.setRouteIds(ListUtils.listOf(Long.valueOf(routeId)));
                        }
                        PoiLayer poiLayer = (PoiLayer) overlayManager.getOverlay(29);
                        poiLayer.visible = true;
                        poiLayer.setPoiData(poiData);
                        bounds = poiData.bounds;
                    }
                    return bounds;
                }
                case 4: {
                    Checks.throwOnFailure(result);
                    GeocodeUrlBuilder urlBuilder = new GeocodeUrlBuilder((AbstractMapActivity) this.owner, (byte) 15);
                    Waypoint waypoint = (Waypoint) argument;
                    Location location = waypoint.location;
                    String url = urlBuilder.reverseUrl(location.getLatitude(), location.getLongitude());
                    try {
                        // A null body skips parsing and falls straight to the blank-name check
                        // below.
                        String body = HttpRequester.request(new HttpRequester(), url, 0, 14).body;
                        if (body != null) {
                            JSONObject json = new JSONObject(body);
                            // getJSONObject throws JSONException when address is missing; that is
                            // caught below, so such a reply also ends at the fallback name.
                            JSONObject address = json.getJSONObject("address");
                            String road;
                            if (address.has("road")) {
                                road = address.getString("road");
                            } else {
                                road = null;
                            }
                            JSONObject addressJson = json.getJSONObject("address");
                            // Locality is whichever of suburb, city_district or county firstOf
                            // picks; it is assigned whether or not a road was found.
                            String locality = ThemeUtils.firstOf(addressJson, "suburb", "city_district", "county");
                            if (road != null) {
                                waypoint.name = road;
                            }
                            waypoint.locality = locality;
                        }
                    } catch (JSONException e) {
                        // Parse failures are not rethrown; only the log level is read.
                        int logLevel = Defaults2.logLevel;
                    }
                    // Runs after both success and failure: a reply without road keeps the
                    // waypoint's existing name if it is not blank, otherwise the store generates
                    // one.
                    if (StringUtils.isBlank(waypoint.name)) {
                        waypoint.name = ((WaypointStore2) extra).nextUniqueName("");
                    }
                    return unit;
                }
                case 5: {
                    Checks.throwOnFailure(result);
                    GeoPoint2 point = new GeoPoint2();
                    TapHandler handler = (TapHandler) this.owner;
                    ScreenTileMapView2 mapView = handler.mapView;
                    MotionEvent event = (MotionEvent) argument;
                    // Converts the tap's pixel position into the point object, which then supplies
                    // the query's latitude and longitude.
                    mapView.screenToGeo(event.getX(), event.getY(), point);
                    TagQueryType queryType = (TagQueryType) extra;
                    double longitude = point.getLongitude();
                    double latitude = point.getLatitude();
                    GeoCalc geoMath = MathUtil.calculator;
                    // The query carries the formatted coordinates, the device's default language
                    // code and the type string from extra.
                    String url = "https://tags.example/ops/queryTags?lat=" + CoordinateFormat.format(latitude) + "&lon=" + CoordinateFormat.format(longitude) + "&lang="
                            + Locale.getDefault().getLanguage() + "&type=".concat(queryType.type);
                    int logLevel = Defaults2.logLevel;
                    "firQuery: ".concat(url);
                    // A null body makes this case return null, unlike empty or unparseable
                    // replies, which return a titled result marked unsuccessful.
                    String body = HttpRequester.request(new HttpRequester(), url, 0, 14).body;
                    TagQueryResult queryResult;
                    if (body != null) {
                        Context context = handler.context;
                        String title = queryType.title;
                        try {
                            JSONArray results = new JSONObject(body).getJSONArray("results");
                            // An empty results array gives a titled result with no groups and
                            // success set to false.
                            if (results.length() == 0) {
                                queryResult = new TagQueryResult(title);
                                context.getString(R.string.no_items);
                                queryResult.success = false;
                                return queryResult;
                            }
                            int length = results.length();
                            queryResult = new TagQueryResult(title);
                            // Each result object becomes a TagGroup and each of its elements a
                            // TagItem; a missing name makes getString throw, which fails the whole
                            // query in the catch below.
                            for (int i = 0; i < length; i++) {
                                JSONObject groupJson = results.getJSONObject(i);
                                String groupName = groupJson.getString("name");
                                TagGroup group = new TagGroup(Objects.requireNonNull(groupName));
                                JSONArray elements = groupJson.getJSONArray("elements");
                                int count = elements.length();
                                for (int j = 0; j < count; j++) {
                                    JSONObject element = elements.getJSONObject(j);
                                    String name = element.getString("name");
                                    String description = ViewModelScopes.optStringOrNull("description", element);
                                    TagItem item = new TagItem(Objects.requireNonNull(name), description);
                                    // rawTags is a JSON object stored as a string, so it is parsed
                                    // a second time and copied key by key into a string map.
                                    String rawTags = ViewModelScopes.optStringOrNull("rawTags", element);
                                    if (rawTags != null) {
                                        HashMap map = new HashMap<>();
                                        JSONObject tagsJson = new JSONObject(rawTags);
                                        Iterator<String> keys = tagsJson.keys();
                                        while (keys.hasNext()) {
                                            String key = keys.next();
                                            map.put(key, tagsJson.getString(key));
                                        }
                                        item.tags = map;
                                    }
                                    // A missing or malformed center coordinate is not an error
                                    JSONObject center;
                                    try {
                                        if (element.has("centerCoord")) {
                                            center = element.getJSONObject("centerCoord");
                                        } else {
                                            center = null;
                                        }
                                    } catch (Exception e) {
                                        center = null;
                                    }
                                    if (center != null) {
                                        // Once centerCoord exists, lat and lon are required; a
                                        // missing one throws and fails the whole query, unlike a
                                        // missing centerCoord.
                                        double lat = center.getDouble("lat");
                                        double lon = center.getDouble("lon");
                                        item.position = new GeoPoint2(lat, lon);
                                    }
                                    group.items.add(item);
                                }
                                queryResult.groups.add(group);
                            }
                            return queryResult;
                        } catch (Exception e) {
                            queryResult = new TagQueryResult(title);
                            ErrorLog.w(e);
                            queryResult.success = false;
                        }
                    } else {
                        queryResult = null;
                    }
                    return queryResult;
                }
                case 6: {
                    CacheFragment fragment = (CacheFragment) this.owner;
                    Checks.throwOnFailure(result);
                    HttpURLConnection connection = null;
                    String url = null;
                    try {
                        TileUrlBuilder urlBuilder = fragment.getTileUrlBuilder();
                        Context context = fragment.requireContext();
                        url = urlBuilder.buildTileUrl(context, (CustomTileCacheInfo) argument, (TileSourceConfig) extra);
                        // A null URL yields an empty TileFetchResult without opening a connection.
                        if (url == null) {
                            return new TileFetchResult();
                        }
                        URLConnection urlConnection = new URL(url).openConnection();
                        connection = (HttpURLConnection) urlConnection;
                        // Reading the message sends the request; the stream is then decoded only
                        // to learn whether it holds an image, and the bitmap is recycled at once
                        // to free its memory.
                        String responseMessage = connection.getResponseMessage();
                        // An HTTP error status makes getInputStream throw, so such responses end
                        // in the catch branch with the URL as message.
                        Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                        boolean decoded = false;
                        if (bitmap != null) {
                            bitmap.recycle();
                            decoded = true;
                        }
                        int responseCode = connection.getResponseCode();
                        return new TileFetchResult(responseCode, url, responseMessage, decoded);
                    } catch (Exception e) {
                        // The failed URL is the preferred message; only when building the URL
                        // failed is the exception's own text used, and requireNonNull throws if
                        // that text is null.
                        String message = url == null ? e.getLocalizedMessage() : url;
                        return new TileFetchResult(Objects.requireNonNull(message), e);
                    } finally {
                        // Runs on every exit path, including the early null-URL return, where no
                        // connection was opened.
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
                default: {
                    Checks.throwOnFailure(result);
                    V11RouteNavigationStylePreferenceActivity activity = (V11RouteNavigationStylePreferenceActivity) this.owner;
                    long routeId = activity.routeId;
                    RouteDatabase routeDatabase = (RouteDatabase) argument;
                    RouteRecord route;
                    // A routeId of -1 falls back to the newest route with itemType 0: the query
                    // sorts by _id descending and limits the result to one row.
                    if (routeId != -1L) {
                        route = routeDatabase.loadRoute(routeId);
                    } else {
                        route = (RouteRecord) ListUtils.firstOrNull(routeDatabase.queryRoutes("itemType =?", "_id DESC", "1", new String[]{"0"}));
                    }
                    BoundingBox bounds;
                    if (route != null) {
                        // The bounds of the route's point data are returned even when the activity
                        // has no route overlay to show it on.
                        PoiData poiData = PoiDataFactory.fromRoute(activity, route, false);
                        PoiLayer poiLayer = activity.routeOverlay;
                        if (poiLayer != null) {
                            MapOverlayHost host = (MapOverlayHost) extra;
                            poiLayer.setPoiData(poiData);
                            host.addOverlay(poiLayer);
                        }
                        bounds = poiData.bounds;
                    } else {
                        bounds = null;
                    }
                    return bounds;
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions thrown inside a body pass through sneakyThrow and reach the
            // caller as they are, without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no check happens at runtime and the original
        // throwable is thrown; the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
