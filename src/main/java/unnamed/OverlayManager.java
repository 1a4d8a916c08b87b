/*
 * Keeps at most one overlay of each type on a MapOverlayHost, where the type is the integer code
 * that OverlayTypeRegistry returns for an overlay's class. createOverlay and getOverlay build an
 * overlay on first request, style it from the default SharedPreferences and add it to the host.
 * removeOverlay detaches it, frees its resources and nulls the matching field, and hasOverlay
 * reads those fields back. The same fields are restyled live from onSharedPreferenceChanged and
 * updated from the waypoint and track stores through the MapEventListener callbacks. syncOverlays
 * prunes the host down to the types a set of bit flags needs, holding the same monitor that
 * createOverlay holds.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import androidx.preference.PreferenceManager;

import kotlin.jvm.functions.Function1;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Manages the map overlays and keeps them in sync with the style preferences.
 */
public final class OverlayManager implements MapEventListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Overlay types that are always kept and are not counted as user overlays.
     */
    public static final List<Integer> EXCLUDED_TYPES = ListUtils.listOf(new Integer[]{1, 11, 9});

    /**
     * Application context derived from the constructor argument; every overlay built here receives
     * this context, not the one the caller passed in.
     */
    public final Context context;
    /**
     * Host that owns both the map list and the view list of overlays; every add, remove and redraw
     * request in this class goes through it.
     */
    public final MapOverlayHost mapOverlays;
    /**
     * Default preferences: createOverlay reads initial styles from them, and
     * onSharedPreferenceChanged watches them once the constructor has registered this manager.
     */
    public final SharedPreferences prefs;
    /**
     * Like the other overlay fields below, this one is null until createOverlay builds the overlay
     * for its type code (12 here) and is set back to null by removeOverlay. A non-null field
     * therefore means the manager currently owns that overlay.
     */
    public GridOverlay gridOverlay;

    public LocationOverlay locationOverlay;
    public GotoOverlay gotoOverlay;
    public LocationLabelOverlay locationLabelOverlay;
    public BBoxOverlay bboxOverlay;
    public TrackOverlay trackOverlay;
    public LiveTrackOverlay liveTrackOverlay;
    public RouteOverlay routeOverlay;
    /**
     * Overlay built for type 9, one of the excluded types, so syncOverlays never prunes it;
     * removeOverlay recycles its bitmap.
     */
    public EditRouteOverlay routeMarkerOverlay;
    public WaypointOverlay waypointOverlay;
    public PointOverlay pointOverlay;
    public ScaleBarOverlay scaleBarOverlay;
    /**
     * Overlay for type 26; its bitmap is recycled when removeOverlay drops it.
     */
    public MapScroller scaleOverlay;

    public CompassArrowOverlay compassArrowOverlay;
    public CompassOverlay compassOverlay;
    /**
     * Overlay for type 101; it is released both on removal and when setOverlayVisible hides it.
     */
    public SurfaceImageOverlay surfaceImageOverlay;
    /**
     * Set once this manager has subscribed to the waypoint store. It stays true after the waypoint
     * overlay is removed, so recreating the overlay does not add a second listener.
     */
    public boolean waypointsRegistered;
    /**
     * Optional holder for the waypoint-label, POI and ground-image overlays (types 31, 29 and 27).
     * When it is null those types are never created, and their removals and preference updates
     * return early.
     */
    public final OverlayGroup overlayGroup;
    public BoundingBoxOverlay boundingBoxOverlay;
    public ElevationMarkerOverlay elevationMarkerOverlay;
    /**
     * Same guard as waypointsRegistered, for the track database listener that is added when the
     * track overlay is first created.
     */
    public boolean trackListenerRegistered;
    /**
     * Wall-clock milliseconds of the last id refresh in refreshWaypoints; starting at 0 means the
     * first comparison exceeds the 10 second window.
     */
    public long lastWaypointRefresh;
    public MarkerLabelOverlay markerLabelOverlay;
    public GridLabelOverlay gridLabelOverlay;
    public CenterCoordsOverlay centerCoordsOverlay;
    public ControlOverlay controlOverlay;


    /**
     * Registers the manager as a preference listener before any overlay exists, so a style change
     * reaches an overlay only once createOverlay has built it. SharedPreferences holds registered
     * listeners through weak references, so the caller has to keep this manager referenced for
     * updates to keep arriving.
     */
    public OverlayManager(Context ctx, MapOverlayHost overlays, OverlayGroup overlayGroup) {
        mapOverlays = overlays;
        this.overlayGroup = overlayGroup;
        context = ctx.getApplicationContext();
        // Uses the context passed in rather than the application context; both resolve to the same
        // default preferences file.
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Builds a list label for an overlay. The overlay's own getLabel wins when it is non-null;
     * otherwise a string is chosen from its registry type code. Codes 24 and 25 share the marker
     * text, 9 and 10 share the routes text, and codes without a case fall back to the unknown
     * string.
     */
    public static String describeOverlay(Context ctx, Overlay overlay) {
        String dEscr = overlay.getLabel(ctx);
        if (dEscr != null) return dEscr;

        int overlayType = OverlayTypeRegistry.getTypeOf(overlay.getClass());
        switch (overlayType) {
            case 5:
                dEscr = ctx.getString(R.string.track_record);
                break;

            case 3:
                // The cast relies on the registry mapping type 3 to TrackOverlay's class.
                TrackOverlay ov = (TrackOverlay) overlay;
                int numTracks = ov.trackIds.size();
                int numSegments = ov.segments.size();
                // A count string is built when there is more than one track or more than one
                // segment. For example, 1 track with 3 segments gives the tracks title, then the
                // plural track count and, since 3 exceeds 1, the plural segment count inside one
                // parenthesis. 1 track with 1 segment gives the plain singular track string.
                if (numTracks > 1 || numSegments > 1) {
                    Resources res = ctx.getResources();
                    StringBuilder sb = new StringBuilder(ctx.getString(R.string.tracks));
                    sb.append(" (")
                            .append(res.getQuantityString(R.plurals.tracks, numTracks, numTracks));

                    if (numSegments > 1) {
                        sb.append(", ");
                        sb.append(res.getQuantityString(R.plurals.segments, numSegments, numSegments));
                    }
                    sb.append(")");
                    dEscr = sb.toString();

                } else {
                    dEscr = ctx.getString(R.string.track);
                }
                break;

            case 2:
                // Appends the number of waypoints held; for example, 4 waypoints give the
                // waypoints string followed by " (4)".
                dEscr = ctx.getString(R.string.waypoints) + " (" + ((WaypointOverlay) overlay).waypoints.size() + ")";
                break;

            case 24:
            case 25:
                dEscr = ctx.getString(R.string.marker);
                break;

            case 101:
                dEscr = "Surface Image";
                break;
            case 10:
                dEscr = ctx.getString(R.string.routes);
                break;

            case 9:
                dEscr = ctx.getString(R.string.routes);
                break;

            case 15:
                dEscr = "BBox";
                break;

            case 6:
                dEscr = ctx.getString(R.string.location);
                break;

            case 7:
                dEscr = ctx.getString(R.string.Goto);
                break;

            case 12:
                dEscr = ctx.getString(R.string.grid);
                break;
            case 103:
                dEscr = "Center Coords";
                break;

            default:
                // Resolves the unknown string through the application context, and returns a
                // literal text when that context is null.
                dEscr = ctx.getApplicationContext() == null ? "err: frs!" : ctx.getApplicationContext().getResources().getString(R.string.unknown);
                break;
        }

        return dEscr;
    }

    /**
     * Waypoint-store callback for changed waypoints. Each id is looked up again in the store and
     * handed to addWaypoint on the current waypoint overlay; other object types are ignored.
     */
    @Override
    public final void onUpdated(ObjectType type, long[] ids) {
        switch (type) {
            case WAYPOINT:
                // An empty id array returns before the redraw request below.
                if (ids.length == 0) {
                    return;
                }
                for (long id : ids) {
                    // Re-read for each id. When no waypoint overlay exists the ids are skipped,
                    // but a redraw is still requested.
                    WaypointOverlay l = waypointOverlay;

                    if (l != null) {
                        Waypoint wp = ((WaypointStore2) WaypointStore2.waypointBuilder.getInstance(context)).getWaypoint(id);
                        // Ids that the store no longer resolves are skipped.
                        if (wp != null) {
                            l.addWaypoint(wp);
                        }
                    }
                }
                mapOverlays.requestRedraw();
                break;

            default:
                break;
        }
    }

    /**
     * Refresh live track view after configuration has been changed.
     */
    public final void refreshLiveTrackStyle() {
        // Replaces the live track overlay only when its class no longer matches the style
        // preference. Colour, width and start-icon changes are applied to the existing instance by
        // onSharedPreferenceChanged instead.
        LiveTrackOverlay old = liveTrackOverlay;
        if (old == null) {
            return;
        }

        boolean useBCStyle = prefs.getBoolean("pref_live_track_style_type_bc", false);
        Resources res = context.getResources();
        // With the preference false a LiveTrackBasic is swapped out, and with it true a
        // TrackUpdateTask is. Any other combination keeps the current instance, so repeated calls
        // change nothing.
        if (!useBCStyle && old instanceof LiveTrackBasic || useBCStyle && old instanceof TrackUpdateTask) {
            // The old instance is removed before the new one is added, so the host never holds two
            // live track overlays. liveTrackOverlay is reassigned in between, so hasOverlay and
            // createOverlay see the new instance.
            mapOverlays.removeOverlay(old);
            liveTrackOverlay = createLiveTrackStyle(res);
            mapOverlays.addOverlay(liveTrackOverlay);
        }
    }

    /**
     * Removes every overlay whose type is not needed for the given type flags.
     * Waypoint overlays are refreshed instead of being removed here.
     */
    public final void syncOverlays(int type) {
        // Shares the monitor of createOverlay, so no overlay can be built while this method prunes
        // the host.
        synchronized (this) {

            // Type codes to keep. Each flag group adds its overlay type plus type 6, which
            // createOverlay builds as the location overlay. For example, type 0x80 matches the
            // 0x82 mask (0x80 & 0x82 = 0x80), so types 5 and 6 are kept; type 0 matches no mask
            // and keeps only the excluded types.
            HashSet<Integer> overlayAddSet = new HashSet<>();
            boolean changed = false;

            if ((type & 0x210) > 0) {
                overlayAddSet.add(7);
                overlayAddSet.add(6);
            }

            if ((type & 0x82) > 0) {
                overlayAddSet.add(5);
                overlayAddSet.add(6);
            }

            if ((type & 0x420) > 0) {
                overlayAddSet.add(10);
                overlayAddSet.add(6);
            }

            if ((type & 0x840) > 0) {
                overlayAddSet.add(29);
                overlayAddSet.add(6);
            }

            // Adding these codes means the point, scale-bar and route-edit overlays that
            // createOverlay builds for 1, 11 and 9 survive any flag combination.
            overlayAddSet.addAll(EXCLUDED_TYPES);

            boolean addWaypoints = false;
            List<Overlay> addedOverlays = new ArrayList<>();
            // The host's two lists are copied into a new list, so removals that removeOverlay
            // makes during the loop do not touch the collection being iterated.
            addedOverlays.addAll(mapOverlays.getMapOverlays());
            addedOverlays.addAll(mapOverlays.getViewOverlays());

            for (Overlay overlay : addedOverlays) {
                int overlayType = OverlayTypeRegistry.getTypeOf(overlay.getClass());
                // Waypoint overlays are only flagged here; whether they stay is decided once,
                // after the loop, by refreshWaypoints.
                if (overlayType == 2) {
                    addWaypoints = true;

                } else if (!overlayAddSet.contains(overlayType)) {
                    // Removal is by type code, so it drops whatever overlay this manager holds for
                    // that code. A second overlay of the same type in the host calls removeOverlay
                    // again, which then finds a null field and returns.
                    removeOverlay(overlayType);
                    changed = true;
                }
            }

            if (addWaypoints) {
                boolean b = refreshWaypoints();
                changed = changed || b;
            }
            // A final redraw follows if anything changed, in addition to any redraw that
            // removeOverlay already requested.
            if (changed) {
                mapOverlays.requestRedraw();
            }
        }
    }

    /**
     * Create a new live track style object.
     *
     * @param res The {@link Resources} reference.
     * @return Evaluates the setting for the live track view and returns the new instance.
     */
    public final LiveTrackOverlay createLiveTrackStyle(Resources res) {
        // Both styles take their colour from pref_live_track_style_color. The BC style receives
        // the display density, while the other style takes an explicit width from the preferences.
        LiveTrackOverlay retval;
        boolean useBCStyle = prefs.getBoolean("pref_live_track_style_type_bc", false);

        int color = prefs.getInt("pref_live_track_style_color", context.getColor(R.color.default_color_track_live));
        if (useBCStyle) {
            retval = new LiveTrackBasic(context, color, res.getDisplayMetrics().density);
        } else {
            float lineWidth = AppPrefsReader.INSTANCE.liveTrackWidth(context, prefs);
            retval = new TrackUpdateTask(context, color, lineWidth);
            // Only the width-based style gets a start-icon flag here.
            retval.showStartIcon = prefs.getBoolean("pref_live_track_style_show_start_icon", true);
        }

        return retval;
    }

    /**
     * Returns the overlay of the given type, creating it first if needed.
     *
     * @param type The overlay type as defined in {@link OverlayTypeRegistry}
     */
    public final Overlay getOverlay(int type) {
        // The explicit one-element array is passed as the varargs array itself, so params.length
        // is 1 with a null entry. For type 11 that entry fails the Float test, and the scale bar
        // uses its default text size.
        return createOverlay(type, new Object[]{null});
    }

    /**
     * Returns the overlay of the given type, creating and adding it to the map if it does not exist yet.
     * Returns null for unknown types.
     */
    public final synchronized Overlay createOverlay(int overlayType, Object... params) {
        // Every case is idempotent: an existing instance is returned unchanged, with extra checks
        // for types 5 and 9, and only a null field triggers construction, styling and adding to
        // the host. Unknown codes return null, and so do the group-backed types when there is no
        // overlay group.
        Resources res = context.getResources();

        switch (overlayType) {
            case 12: {
                if (gridOverlay == null) {
                    // Only "utm" selects the UTM grid; "latlon", any other string and the default
                    // all give LATLON.
                    String prefType = prefs.getString("list_gridoverlay_type", "latlon");
                    GridType type = GridType.LATLON;
                    if (!StringUtils2.matches(prefType, "latlon")) {
                        if (StringUtils2.matches(prefType, "utm")) {
                            type = GridType.UTM;
                        }
                    }
                    gridOverlay = new GridOverlay(context, type);
                    float ts = AppPrefsReader.INSTANCE.gridLabelSize(context, prefs);
                    // The painter is null-checked at each use, so label size, colour and width are
                    // also stored on the overlay's own fields, which are set even when no painter
                    // exists.
                    GridPainter labelPainter = gridOverlay.painter;
                    if (labelPainter != null) {
                        labelPainter.setLabelSize(ts);
                    }
                    gridOverlay.labelSize = ts;
                    int lineColor = prefs.getInt("pref_gridoverlay_line_color",
                            context.getColor(R.color.grid_color_cat0_fg));
                    GridPainter colorPainter = gridOverlay.painter;
                    if (colorPainter != null) {
                        colorPainter.linePaint.setColor(lineColor);
                        Paint subLinePaint = colorPainter.subLinePaint;
                        subLinePaint.setColor(lineColor);
                        // Sub-lines and dashed lines use the same colour at alpha 204 of 255,
                        // about 80% opacity. The alpha is set after setColor because
                        // Paint.setColor replaces the alpha as well.
                        subLinePaint.setAlpha(204);
                        Paint dashedLinePaint = colorPainter.dashedLinePaint;
                        dashedLinePaint.setColor(lineColor);
                        dashedLinePaint.setAlpha(204);
                    }
                    gridOverlay.lineColor = lineColor;
                    float lineWidth = AppPrefsReader.INSTANCE.gridLineWidth(context, prefs);
                    GridPainter widthPainter = gridOverlay.painter;
                    if (widthPainter != null) {
                        widthPainter.linePaint.setStrokeWidth(lineWidth);
                        widthPainter.subLinePaint.setStrokeWidth(lineWidth);
                        // Dash and gap both equal the line width; for example, a 3 px width draws
                        // 3 px dashes separated by 3 px gaps.
                        widthPainter.dashedLinePaint.setPathEffect(
                                new DashPathEffect(new float[]{lineWidth, lineWidth}, 0.0F));
                    }
                    gridOverlay.lineWidth = lineWidth;
                    // The grid goes into the map list at GROUND z-order, whereas most overlays
                    // here go through addOverlay.
                    mapOverlays.addMapOverlay(gridOverlay, OverlayZOrder.GROUND);
                }
                return gridOverlay;
            }

            case 6:
                if (locationOverlay == null) {
                    locationOverlay = new LocationOverlay(context);
                    float lineWidth = AppPrefsReader.INSTANCE.locationLineWidth(context, prefs);
                    // The width is set under the overlay's own monitor, the same lock that
                    // onSharedPreferenceChanged takes when the width preference changes.
                    synchronized (locationOverlay) {
                        locationOverlay.setLineWidth(lineWidth);
                    }
                    locationOverlay.setColor(prefs.getInt("pref_loc_overlay_style_color",
                            context.getColor(R.color.loc_overlay_arrow)));
                    mapOverlays.addMapOverlay(locationOverlay, OverlayZOrder.TOPMOST);
                }
                return locationOverlay;

            case 7:
                if (gotoOverlay == null) {
                    // Colour and text size come from resources only; no preference key restyles
                    // this overlay.
                    gotoOverlay = new GotoOverlay(context,
                            context.getColor(R.color.track_blue),
                            res.getDimension(R.dimen.overlay_text_size));
                    mapOverlays.addOverlay(gotoOverlay);
                }
                return gotoOverlay;

            case 14:
                if (locationLabelOverlay == null) {
                    locationLabelOverlay = new LocationLabelOverlay(context, null, 14);
                    mapOverlays.addOverlay(locationLabelOverlay);
                }
                return locationLabelOverlay;

            case 15:
                if (bboxOverlay == null) {
                    bboxOverlay = new BBoxOverlay(
                            res.getDimensionPixelSize(R.dimen.dip24),
                            Color.parseColor("#66000000"),
                            Color.parseColor("#ff3333cc"),
                            res.getDimension(R.dimen.dip2));
                    mapOverlays.addOverlay(bboxOverlay);
                }
                return bboxOverlay;

            case 5:
                // An existing live track overlay may be replaced by refreshLiveTrackStyle, so the
                // field is read again after that call for the return value.
                if (liveTrackOverlay == null) {
                    liveTrackOverlay = createLiveTrackStyle(res);
                    mapOverlays.addOverlay(liveTrackOverlay);
                } else {
                    refreshLiveTrackStyle();
                }
                return liveTrackOverlay;


            case 26:
                if (scaleOverlay == null) {
                    scaleOverlay = new MapScroller(context);
                    mapOverlays.addOverlay(scaleOverlay);
                }
                return scaleOverlay;

            case 1:
                if (pointOverlay == null) {
                    pointOverlay = new PointOverlay(
                            context,
                            res.getDimension(R.dimen.dip2),
                            context.getColor(R.color.blue_miberen),
                            res.getDimension(R.dimen.dp4),
                            Color.parseColor("#88ffffff"));
                    // Point, scale bar and center-coordinate overlays go to the view list, not
                    // the normal overlay list.
                    mapOverlays.addViewOverlay(pointOverlay);
                    // Of the overlays created in this method, only this one requests a redraw
                    // right away.
                    mapOverlays.requestRedraw();
                }
                return pointOverlay;

            case 11: {
                if (scaleBarOverlay == null) {
                    int offset = res.getDimensionPixelOffset(R.dimen.dip72);
                    float textSizeSmall;
                    // A single Float argument overrides the small text size; for example,
                    // createOverlay(11, 14f) uses 14. getOverlay(11) and any other argument list
                    // fall back to the dip8 dimension.
                    if (params.length == 1 && params[0] instanceof Float) {
                        textSizeSmall = (Float) params[0];
                    } else {
                        textSizeSmall = res.getDimension(R.dimen.dip8);
                    }
                    float strokeWidth = res.getDimension(R.dimen.scalebar_stroke_width);
                    // Debug builds draw a thicker bar, using dip24 instead of dip8.
                    float thickness = BuildConfig.DEBUG ? res.getDimension(R.dimen.dip24) : res.getDimension(R.dimen.dip8);
                    scaleBarOverlay = new ScaleBarOverlay(context, offset, thickness, textSizeSmall, strokeWidth);
                    mapOverlays.addViewOverlay(scaleBarOverlay);
                }
                return scaleBarOverlay;
            }

            case 2: {
                if (waypointOverlay == null) {
                    // textSizeFromPref maps "small", "normal" and "large" for this key to the
                    // sp10, sp12 and sp15 dimensions.
                    float textSize = textSizeFromPref("wp.textsize");
                    waypointOverlay = new WaypointOverlay(context, textSize);
                    // The label overlay is built lazily on the first getValue call, for example
                    // when the wp.textsize preference changes.
                    waypointOverlay.labelLazy = kotlin.LazyKt.lazy(() -> new TextOverlay(context, null, textSize, 0xff000000, 0xccffffff, HorizontalAlign.CENTER, VerticalPosition.BOTTOM, 0.0F));
                    waypointOverlay.showName = prefs.getBoolean("wp.show_name", true);
                    waypointOverlay.sizeFactor = AppPrefsReader.INSTANCE.waypointSizeFactor(prefs);
                    mapOverlays.addOverlay(waypointOverlay);
                    // The store listener outlives the overlay, so onUpdated and onDeleted keep
                    // arriving after removal and simply find waypointOverlay null.
                    if (!waypointsRegistered) {
                        WaypointStore2 ds = ((WaypointStore2) WaypointStore2.waypointBuilder.getInstance(context));
                        ds.addListener(this);
                        waypointsRegistered = true;
                    }
                }
                return waypointOverlay;
            }

            case 31: {
                // Without an overlay group there is nowhere to keep this overlay, so null is
                // returned.
                if (overlayGroup == null) return null;
                if (overlayGroup.waypointLabel == null) {
                    float textSize = textSizeFromPref("wp.textsize");
                    overlayGroup.waypointLabel = new WaypointLabelOverlay(context, textSize);
                    mapOverlays.addMapOverlay(overlayGroup.waypointLabel, OverlayZOrder.GROUND);
                }
                return overlayGroup.waypointLabel;
            }

            case 29: {
                if (overlayGroup == null) return null;
                if (overlayGroup.poi == null) {
                    overlayGroup.poi = new PoiLayer(context);
                    int color = prefs.getInt("pref_route_nav_style_color",
                            context.getColor(R.color.route_path));
                    // Alpha is re-applied after setColor because setColor also replaces the
                    // paint's alpha with the preference colour's alpha. The outline paint receives
                    // the width but not the colour.
                    overlayGroup.poi.paint.setColor(color);
                    overlayGroup.poi.paint.setAlpha(overlayGroup.poi.alpha);
                    float routeNavWidth = AppPrefsReader.INSTANCE.routeNavWidth(context, prefs);
                    overlayGroup.poi.paint.setStrokeWidth(routeNavWidth);
                    overlayGroup.poi.outlinePaint.setStrokeWidth(routeNavWidth);
                    mapOverlays.addOverlay(overlayGroup.poi);
                }
                return overlayGroup.poi;
            }

            case 25:
                if (markerLabelOverlay == null) {
                    markerLabelOverlay = new MarkerLabelOverlay(context);
                    // Scaled by the same waypoint size factor as the waypoint icons, read once at
                    // creation.
                    markerLabelOverlay.scale = AppPrefsReader.INSTANCE.waypointSizeFactor(prefs);
                    mapOverlays.addMapOverlay(markerLabelOverlay, OverlayZOrder.TOPMOST);
                }
                return markerLabelOverlay;

            case 3: {
                if (trackOverlay == null) {
                    int color = prefs.getInt("pref_track_style_color", context.getColor(R.color.default_color_track));
                    float lineWidth = AppPrefsReader.INSTANCE.trackWidth(context, prefs);
                    trackOverlay = new TrackOverlay(context, TrackPointType.TrackStart, TrackPointType.TrackEnd, color, lineWidth);
                    trackOverlay.showStartIcon = prefs.getBoolean("pref_track_style_show_start_icon", true);
                    trackOverlay.showEndIcon = prefs.getBoolean("pref_track_style_show_end_icon", true);
                    mapOverlays.addOverlay(trackOverlay);
                    // Registered at most once per manager. onDeleted therefore receives track
                    // deletions from the first track overlay's creation onward, even across later
                    // removal and recreation.
                    if (!trackListenerRegistered) {
                        ((TrackDatabase) TrackDatabase.holder.get(context)).addListener(this);
                        trackListenerRegistered = true;
                    }
                }
                return trackOverlay;
            }

            case 24: {
                if (elevationMarkerOverlay == null) {
                    float textSize = textSizeFromPref("mrkr.textsize");

                    elevationMarkerOverlay = new ElevationMarkerOverlay(
                            context,
                            context.getColor(R.color.gp_circle_inner),
                            res.getDimension(R.dimen.dip3),
                            textSize,
                            context.getString(R.string.elevation),
                            context.getString(R.string.distance),
                            context.getString(R.string.bearing));
                    mapOverlays.addMapOverlay(elevationMarkerOverlay, OverlayZOrder.TOPMOST);
                }
                return elevationMarkerOverlay;
            }

            case 10: {
                if (routeOverlay == null) {
                    // The route colour comes from AppPrefsReader.readColor rather than from
                    // pref_route_style_color directly.
                    int color = ((AppPrefsReader) AppPrefsReader.INSTANCE.get(context)).readColor(prefs);
                    float lineWidth = AppPrefsReader.INSTANCE.routeWidth(context, prefs);
                    routeOverlay = new RouteOverlay(context, color, lineWidth);
                    routeOverlay.showStartIcon = prefs.getBoolean("pref_route_style_show_start_icon", true);
                    routeOverlay.showEndIcon = prefs.getBoolean("pref_route_style_show_end_icon", true);
                    mapOverlays.addOverlay(routeOverlay);
                }
                return routeOverlay;
            }

            case 9: {
                // An existing route-edit overlay is added again when the host's map list no longer
                // contains any EditRouteOverlay; otherwise it is returned as is.
                if (routeMarkerOverlay != null) {
                    // re-add the existing overlay only if the map no longer holds one
                    boolean present = false;
                    for (Overlay o : mapOverlays.getMapOverlays()) {
                        if (o instanceof EditRouteOverlay) {
                            present = true;
                            break;
                        }
                    }
                    if (!present && routeMarkerOverlay != null) {
                        mapOverlays.addOverlay(routeMarkerOverlay);
                    }

                } else {
                    int color = ((AppPrefsReader) AppPrefsReader.INSTANCE.get(context)).readColor(prefs);
                    float lineWidth = AppPrefsReader.INSTANCE.routeWidth(context, prefs);
                    routeMarkerOverlay = new EditRouteOverlay(context, color, lineWidth);
                    mapOverlays.addOverlay(routeMarkerOverlay);
                }
                return routeMarkerOverlay;
            }

            case 30:
                if (compassOverlay == null) {
                    compassOverlay = new CompassOverlay(context);
                    mapOverlays.addOverlay(compassOverlay);
                }
                return compassOverlay;

            case 27:
                if (overlayGroup == null) return null;
                if (overlayGroup.groundImage == null) {
                    overlayGroup.groundImage = new GroundImageOverlay(context);
                    mapOverlays.addMapOverlay(overlayGroup.groundImage, OverlayZOrder.GROUND);
                }
                return overlayGroup.groundImage;

            case 28:
                if (compassArrowOverlay == null) {
                    compassArrowOverlay = new CompassArrowOverlay(context);
                    mapOverlays.addOverlay(compassArrowOverlay);
                }
                return compassArrowOverlay;

            case 101:
                if (surfaceImageOverlay == null) {
                    try {
                        // If construction or adding throws, the exception is caught and the field
                        // may stay null. In that case null is returned, and the next request tries
                        // again.
                        surfaceImageOverlay = new SurfaceImageOverlay(context);
                        mapOverlays.addOverlay(surfaceImageOverlay);
                    } catch (Exception e) {
                        int logLevel = AppLog.level;
                    }
                }
                return surfaceImageOverlay;

            case 102:
                if (boundingBoxOverlay == null) {
                    boundingBoxOverlay = new BoundingBoxOverlay(context);
                    mapOverlays.addOverlay(boundingBoxOverlay);
                }
                return boundingBoxOverlay;

            case 104:
                if (gridLabelOverlay == null) {
                    gridLabelOverlay = new GridLabelOverlay(context);
                    mapOverlays.addOverlay(gridLabelOverlay);
                }
                return gridLabelOverlay;

            case 103:
                if (centerCoordsOverlay == null) {
                    // Goes into the view list, like the point and scale-bar overlays.
                    centerCoordsOverlay = new CenterCoordsOverlay(context, (byte) 0);
                    mapOverlays.addViewOverlay(centerCoordsOverlay);
                }
                return centerCoordsOverlay;

            case 105:
                if (controlOverlay == null) {
                    controlOverlay = new ControlOverlay(context);
                    mapOverlays.addOverlay(controlOverlay);
                }
                return controlOverlay;

            default:
                return null;
        }

    }

    /**
     * Returns a pixel size from a resource dimension: "small" gives sp10, "large" gives sp15, and
     * "normal", any other value or a null string give sp12.
     */
    public final float textSizeFromPref(String prefKey) {
        Resources res = context.getResources();
        String textsizeStr = prefs.getString(prefKey, "normal");
        float textSize;
        if (textsizeStr != null) {
            switch (textsizeStr) {
                case "small":
                    textSize = res.getDimension(R.dimen.sp10);
                    break;

                case "large":
                    textSize = res.getDimension(R.dimen.sp15);
                    break;

                default:
                    textSize = res.getDimension(R.dimen.sp12);
                    break;
            }
        } else {
            textSize = res.getDimension(R.dimen.sp12);
        }
        return textSize;
    }

    /**
     * Returns all map and view overlays whose type is not in {@link #EXCLUDED_TYPES}.
     */
    public final ArrayList<Overlay> getUserOverlays() {
        // Map-list overlays come first, then view-list overlays, each in host order; types 1, 11
        // and 9 are skipped in both lists.
        ArrayList<Overlay> retval = new ArrayList<>();
        for (Overlay overlay : mapOverlays.getMapOverlays()) {
            int type = OverlayTypeRegistry.getTypeOf(overlay.getClass());
            if (EXCLUDED_TYPES.contains(type)) continue;
            retval.add(overlay);
        }
        for (Overlay overlay : mapOverlays.getViewOverlays()) {
            int type = OverlayTypeRegistry.getTypeOf(overlay.getClass());
            if (EXCLUDED_TYPES.contains(type)) continue;
            retval.add(overlay);
        }
        return retval;
    }

    /**
     * While pending waypoints exist, the ids of the other waypoints are refreshed at most every 10 seconds.
     * In all other cases the waypoint overlay is removed.
     *
     * @return False if there is no waypoint overlay.
     */
    public final boolean refreshWaypoints() {
        // The overlay is kept only when its list holds at least one settled and one pending
        // waypoint and more than 10 s have passed since the last refresh. For example, settled A
        // plus pending B with the last refresh 12 s ago calls updateIds([A.id]) and returns true.
        // The same list 5 s later, an empty list, or a list with no pending waypoint leads to
        // removeOverlay(2).
        WaypointOverlay waypointOverlay = this.waypointOverlay;
        if (waypointOverlay == null) {
            return false;
        }

        List<Waypoint> waypoints = waypointOverlay.waypoints;
        long now = System.currentTimeMillis();
        // Measured from 0 on the first call, so the 10 s window is exceeded then.
        long dt = now - lastWaypointRefresh;
        for (Waypoint wp : waypoints) {
            // Stops at the first settled waypoint; a list made only of pending waypoints never
            // enters this branch.
            if (!wp.pending) {
                for (Waypoint wp1 : waypoints) {
                    // Searches the whole list for a pending waypoint, and the first one found
                    // decides the outcome.
                    if (wp1.pending) {
                        if (dt > 10000L) {
                            HashSet<Waypoint> settled = new HashSet<>();
                            for (Waypoint wp2 : waypoints) {
                                if (!wp2.pending) {
                                    settled.add(wp2);
                                }
                            }
                            if (!settled.isEmpty()) {
                                ArrayList<Long> ids = new ArrayList<>(ListUtils2.collectionSizeOrDefault(settled, 10));
                                for (Waypoint wp3 : settled) {
                                    ids.add(wp3.id);
                                }
                                waypointOverlay.updateIds(ids);
                            }
                            // The timestamp moves only on a successful refresh, so another call
                            // within 10 s falls through to removal.
                            lastWaypointRefresh = now;
                            return true;
                        }
                        // Within the 10 s window, both loops are left and control reaches the
                        // removal below.
                        break;
                    }
                }
                break;
            }
        }
        // removeOverlay also runs any pending waypoint callback and nulls waypointOverlay.
        removeOverlay(2);

        return true;
    }

    /**
     * @param type The overlay type as defined in {@link OverlayTypeRegistry}
     * @return True if this overlay manager has an overlay of the given type; for some types it also has to be visible.
     */
    public final boolean hasOverlay(int type) {
        // For types 11, 28, 27 and 31 the overlay must also be visible; for the other listed types
        // a non-null field is enough. Types without a case here, such as 1, 9, 24 or 26, report
        // false even after they have been created.
        return switch (type) {
            case 5 -> liveTrackOverlay != null;
            case 6 -> locationOverlay != null;
            case 2 -> waypointOverlay != null;
            case 11 -> scaleBarOverlay != null && scaleBarOverlay.visible;
            case 3 -> trackOverlay != null;
            case 30 -> compassOverlay != null;
            case 7 -> gotoOverlay != null;
            case 10 -> routeOverlay != null;
            case 14 -> locationLabelOverlay != null;
            case 101 -> surfaceImageOverlay != null;
            case 15 -> bboxOverlay != null;
            case 12 -> gridOverlay != null;
            case 105 -> controlOverlay != null;
            default -> {
                OverlayGroup overlayGroup = this.overlayGroup;
                // The types stored in overlayGroup report false when the group itself is null.
                yield switch (type) {
                    case 28 -> compassArrowOverlay != null && compassArrowOverlay.visible;
                    case 27 -> overlayGroup != null &&
                            overlayGroup.groundImage != null && overlayGroup.groundImage.visible;
                    case 29 -> (overlayGroup != null ? overlayGroup.poi : null) != null;
                    case 31 -> overlayGroup != null &&
                            overlayGroup.waypointLabel != null && overlayGroup.waypointLabel.visible;
                    default -> false;
                };
            }
        };
    }

    /**
     * Removes the overlay of the given type as defined in {@link OverlayTypeRegistry}.
     */
    public final void removeOverlay(int overlayType) {
        // Each case detaches the overlay held for the code and nulls its field. needRepaint takes
        // the host's boolean result, so a redraw follows only when the host reported a removal.
        // Types 9, 29 and 30 discard that result and never redraw here, and unknown codes do
        // nothing. The method is not synchronized itself; syncOverlays calls it while holding the
        // manager's monitor.
        boolean needRepaint = false;
        OverlayGroup overlayGroup = this.overlayGroup;
        MapOverlayHost mapOverlays = this.mapOverlays;
        switch (overlayType) {
            case 1:
                if (pointOverlay == null) return;
                pointOverlay.visible = false;
                needRepaint = mapOverlays.removeOverlay(pointOverlay);
                pointOverlay = null;
                break;

            case 5:
                if (liveTrackOverlay == null) return;
                needRepaint = mapOverlays.removeOverlay(liveTrackOverlay);
                liveTrackOverlay = null;
                break;

            case 6:
                if (locationOverlay == null) return;
                needRepaint = mapOverlays.removeOverlay(locationOverlay);
                locationOverlay = null;
                break;

            case 12:
                if (gridOverlay == null) return;
                needRepaint = mapOverlays.removeOverlay(gridOverlay);
                gridOverlay = null;
                break;

            case 7:
                if (gotoOverlay != null) {
                    needRepaint = mapOverlays.removeOverlay(gotoOverlay);
                    gotoOverlay = null;
                }
                break;

            case 14:
                if (locationLabelOverlay == null) return;
                needRepaint = mapOverlays.removeOverlay(locationLabelOverlay);
                locationLabelOverlay = null;
                break;

            case 15:
                if (bboxOverlay == null) return;
                needRepaint = mapOverlays.removeOverlay(bboxOverlay);
                bboxOverlay = null;
                break;

            case 26:
                if (scaleOverlay == null) return;
                needRepaint = mapOverlays.removeOverlay(scaleOverlay);
                // The overlay is removed from the host first, so it is not drawn again after its
                // bitmap is recycled. Recycling happens only if the bitmap exists and has not
                // already been recycled.
                if (scaleOverlay.bitmap != null && !scaleOverlay.bitmap.isRecycled()) {
                    scaleOverlay.bitmap.recycle();
                    scaleOverlay.bitmap = null;
                }
                scaleOverlay = null;
                break;

            case 11:
                if (scaleBarOverlay == null) return;
                needRepaint = mapOverlays.removeOverlay(scaleBarOverlay);
                scaleBarOverlay = null;
                break;

            case 31:
                if (overlayGroup == null) return;
                if (overlayGroup.waypointLabel == null) return;
                needRepaint = mapOverlays.removeOverlay(overlayGroup.waypointLabel);
                overlayGroup.waypointLabel = null;
                break;


            case 2: {
                WaypointOverlay wpOverlay = waypointOverlay;
                if (wpOverlay == null) return;
                needRepaint = mapOverlays.removeOverlay(wpOverlay);
                // pendingCallback is static and shared by every WaypointOverlay. It is invoked
                // with null, the overlay is marked stopped and the slot is cleared, so the
                // callback runs once per registration.
                Function1 hnd = WaypointOverlay.pendingCallback;
                if (hnd != null) {
                    hnd.invoke(null);
                    wpOverlay.stopped = true;
                    WaypointOverlay.pendingCallback = null;
                }
                waypointOverlay = null;
                break;
            }

            case 29:
                if (overlayGroup == null) return;
                if (overlayGroup.poi == null) return;
                // The host's result is ignored, so removing the POI layer never triggers a redraw
                // from this method.
                mapOverlays.removeOverlay(overlayGroup.poi);
                overlayGroup.poi = null;
                break;

            case 25:
                if (markerLabelOverlay == null) return;
                needRepaint = mapOverlays.removeOverlay(markerLabelOverlay);
                markerLabelOverlay = null;
                break;

            case 3: {
                if (trackOverlay == null) return;
                TrackOverlay o = trackOverlay;
                needRepaint = mapOverlays.removeOverlay(o);
                trackOverlay = null;
                break;
            }

            case 24:
                if (elevationMarkerOverlay == null) return;
                needRepaint = mapOverlays.removeOverlay(elevationMarkerOverlay);
                elevationMarkerOverlay = null;
                break;

            case 10:
                if (routeOverlay == null) return;
                needRepaint = mapOverlays.removeOverlay(routeOverlay);
                routeOverlay = null;
                break;

            case 9:
                if (routeMarkerOverlay == null) return;
                mapOverlays.removeOverlay(routeMarkerOverlay);
                if (routeMarkerOverlay.bitmap != null && !routeMarkerOverlay.bitmap.isRecycled()) {
                    routeMarkerOverlay.bitmap.recycle();
                    routeMarkerOverlay.bitmap = null;
                }
                routeMarkerOverlay = null;
                break;

            case 30:
                if (compassOverlay == null) return;
                mapOverlays.removeOverlay(compassOverlay);
                compassOverlay = null;
                break;

            case 27:
                if (overlayGroup == null) return;
                if (overlayGroup.groundImage == null) return;
                needRepaint = mapOverlays.removeOverlay(overlayGroup.groundImage);
                overlayGroup.groundImage = null;
                break;

            case 28:
                if (compassArrowOverlay == null) return;
                needRepaint = mapOverlays.removeOverlay(compassArrowOverlay);
                compassArrowOverlay = null;
                break;

            case 101:
                if (surfaceImageOverlay == null) return;
                needRepaint = mapOverlays.removeOverlay(surfaceImageOverlay);
                // Released only after the host no longer holds it.
                surfaceImageOverlay.release();
                surfaceImageOverlay = null;
                break;

            case 102:
                if (boundingBoxOverlay != null) {
                    needRepaint = mapOverlays.removeOverlay(boundingBoxOverlay);
                    boundingBoxOverlay = null;
                }
                break;

            case 104:
                if (gridLabelOverlay == null) return;
                needRepaint = mapOverlays.removeOverlay(gridLabelOverlay);
                gridLabelOverlay = null;
                break;

            case 103:
                if (centerCoordsOverlay != null) {
                    needRepaint = mapOverlays.removeOverlay(centerCoordsOverlay);
                    centerCoordsOverlay = null;
                }
                break;

            case 105:
                if (controlOverlay != null) {
                    needRepaint = mapOverlays.removeOverlay(controlOverlay);
                }
                // Cleared even when it is already null, unlike most cases, which return early.
                controlOverlay = null;
                break;
        }

        if (needRepaint) {
            mapOverlays.requestRedraw();
        }
    }


    /**
     * Hiding a type-101 overlay removes and releases it through removeOverlay and returns true, so
     * a later createOverlay(101) builds a new one. Every other call sets visibility, requests a
     * redraw and returns false; showing a 101 overlay also takes that path.
     */
    public final boolean setOverlayVisible(Overlay overlay, boolean visible) {
        if (!visible) {
            int type = OverlayTypeRegistry.getTypeOf(overlay.getClass());
            if (type == 101) {
                removeOverlay(type);
                return true;
            }
        }

        overlay.setVisible(visible);
        mapOverlays.requestRedraw();
        return false;
    }

    /**
     * For waypoints, the deleted ids are passed to updateIds, and an empty array is skipped. For
     * tracks, updateTracks receives the array even when it is empty. Nothing is redrawn here.
     */
    @Override
    public final void onDeleted(ObjectType type, long[] idsSelected) {
        switch (type) {
            case WAYPOINT:
                if (idsSelected.length != 0) {
                    List<Long> selectedIds = ArrayUtils.toList(idsSelected);
                    WaypointOverlay l = waypointOverlay;
                    if (l != null) {
                        l.updateIds(selectedIds);
                    }
                }
                break;

            case TRACK:
                TrackOverlay tl = trackOverlay;
                if (tl != null) {
                    tl.updateTracks(idsSelected);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Applies one changed key to the overlay it styles, and only if that overlay exists; an absent
     * overlay reads the new value when createOverlay builds it. No redraw is requested from this
     * method.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        OverlayGroup overlayGroup = this.overlayGroup;
        // A null key, which Android sends when the preferences are cleared, is ignored.
        if (prefs == null || key == null) {
            return;
        }
        Context context = this.context;
        float lineWidth;
        switch (key) {
            case "pref_live_track_style_type_bc":
                // May swap the live track overlay between its two implementation classes.
                refreshLiveTrackStyle();
                break;

            case "pref_track_style_line_width_int": {
                if (trackOverlay != null) {
                    lineWidth = AppPrefsReader.INSTANCE.trackWidth(context, prefs);
                    TrackOverlay o = trackOverlay;
                    // Only the main paint's stroke width changes.
                    o.paint.setStrokeWidth(lineWidth);
                }
                break;
            }

            case "pref_track_style_show_start_icon":
                if (trackOverlay != null) {
                    trackOverlay.showStartIcon = prefs.getBoolean(key, true);
                }
                break;

            case "pref_track_style_show_end_icon":
                if (trackOverlay != null) {
                    trackOverlay.showEndIcon = prefs.getBoolean(key, true);
                }
                break;

            case "pref_track_style_color": {
                if (trackOverlay != null) {
                    TrackOverlay tol = trackOverlay;
                    List<Long> selectedIds = tol.trackIds;
                    Object idList = null;
                    // With no track ids nothing changes, not even the overlay's colour.
                    if (!selectedIds.isEmpty()) {
                        idList = Collections.unmodifiableList(selectedIds);
                    }
                    if (idList != null) {
                        List tids = (List) idList;
                        if (!tids.isEmpty()) {
                            // Takes the first track id and recolours the segments with that id.
                            // For example, with trackIds [42, 7] and segments with ids 42, 42 and
                            // 7, the overlay colour becomes the new one and both id-42 segments
                            // are recoloured, while the id-7 segment keeps its colour.
                            long firstSegId = ((Number) ListUtils2.first(tids)).longValue();
                            int color = prefs.getInt(key, context.getColor(R.color.track_blue));
                            TrackOverlay trO = trackOverlay;
                            List<TrackItem> segments = trO.segments;
                            trO.color = color;
                            if (trackOverlay.trackIds.contains(firstSegId) && !segments.isEmpty()) {
                                for (TrackItem segment : segments) {
                                    if (segment.id == firstSegId) {
                                        segment.color = color;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }

            case "wp.textsize": {
                WaypointOverlay wpl = waypointOverlay;
                if (wpl != null) {
                    float textSize = textSizeFromPref("wp.textsize");
                    // The scaler offset is the new size minus the size the overlay was built with;
                    // for example, a base of 36 px and a new size of 45 px give an offset of 9 px.
                    wpl.textScaler.setOffset(textSize - wpl.baseTextSize);
                    // getValue builds the lazy label if it does not exist yet.
                    TextOverlay label = (TextOverlay) wpl.labelLazy.getValue();
                    label.textPaint.setTextSize(textSize);
                    String text = label.text;
                    if (text != null) {
                        // re-apply the text after the size change
                        label.setText(text);
                    }
                }
                break;
            }

            case "mrkr.textsize": {
                if (elevationMarkerOverlay != null) {
                    float textSize = textSizeFromPref("mrkr.textsize");
                    ElevationMarkerOverlay elevO = elevationMarkerOverlay;
                    // The elevation marker's label is resized directly, with no scaler offset.
                    TextOverlay label = elevO.label;
                    label.textPaint.setTextSize(textSize);
                    String text = label.text;
                    if (text != null) {
                        label.setText(text);
                    }
                }
                break;
            }

            case "wp.show_name": {
                if (waypointOverlay != null) {
                    WaypointOverlay wpl = waypointOverlay;
                    wpl.showName = prefs.getBoolean("wp.show_name", true);
                }
                break;
            }

            case "wp.size_100": {
                if (waypointOverlay != null) {
                    WaypointOverlay wpl = waypointOverlay;
                    // The factor comes from the wp.size_100 preference through AppPrefsReader.
                    wpl.sizeFactor = AppPrefsReader.INSTANCE.waypointSizeFactor(prefs);
                }
                break;
            }

            case "pref_route_style_line_width_int": {
                if (routeOverlay != null) {
                    lineWidth = AppPrefsReader.INSTANCE.routeWidth(context, prefs);
                    RouteOverlay rOv = routeOverlay;
                    rOv.paint.setStrokeWidth(lineWidth);
                }
                break;
            }

            case "pref_route_style_color": {
                if (routeOverlay != null) {
                    int color = prefs.getInt("pref_route_style_color", context.getColor(R.color.route_green));
                    RouteOverlay rO = routeOverlay;
                    // The colour goes through setColor rather than a paint field, unlike the width
                    // case above.
                    rO.setColor(color);
                }
                break;
            }

            case "pref_route_style_show_start_icon":
                if (routeOverlay != null) {
                    routeOverlay.showStartIcon = prefs.getBoolean("pref_route_style_show_start_icon", true);
                }
                break;

            case "pref_route_style_show_end_icon":
                if (routeOverlay != null) {
                    routeOverlay.showEndIcon = prefs.getBoolean("pref_route_style_show_end_icon", true);
                }
                break;

            case "pref_live_track_style_color": {
                if (liveTrackOverlay != null) {
                    LiveTrackOverlay liveTracker = liveTrackOverlay;
                    liveTracker.setColor(prefs.getInt("pref_live_track_style_color", context.getColor(R.color.track_blue)));
                }
                break;
            }

            case "pref_live_track_style_line_width_int": {
                if (liveTrackOverlay != null) {
                    lineWidth = AppPrefsReader.INSTANCE.liveTrackWidth(context, prefs);
                    LiveTrackOverlay liveTracker = liveTrackOverlay;
                    liveTracker.setLineWidth(lineWidth);
                }
                break;
            }

            case "pref_live_track_style_show_start_icon": {
                if (liveTrackOverlay != null) {
                    LiveTrackOverlay liveTracker = liveTrackOverlay;
                    liveTracker.showStartIcon = prefs.getBoolean("pref_live_track_style_show_start_icon", true);
                }
                break;
            }

            case "pref_loc_overlay_style_line_width_int": {
                if (locationOverlay != null) {
                    lineWidth = AppPrefsReader.INSTANCE.locationLineWidth(context, prefs);
                    LocationOverlay lL = locationOverlay;
                    // Same lock that createOverlay takes when it sets the initial width.
                    synchronized (lL) {
                        lL.setLineWidth(lineWidth);
                    }
                }
                break;
            }

            case "pref_loc_overlay_style_color": {
                if (locationOverlay != null) {
                    int color = prefs.getInt("pref_loc_overlay_style_color", context.getColor(R.color.loc_overlay_arrow));
                    LocationOverlay lL = locationOverlay;
                    lL.setColor(color);
                }
                break;
            }

            case "pref_gridoverlay_line_color": {
                if (gridOverlay != null) {
                    int i = prefs.getInt("pref_gridoverlay_line_color",
                            context.getColor(R.color.grid_color_cat0_fg));
                    GridOverlay gO = gridOverlay;
                    GridPainter painter = gO.painter;
                    if (painter != null) {
                        painter.linePaint.setColor(i);
                        Paint subLinePaint = painter.subLinePaint;
                        subLinePaint.setColor(i);
                        // Same colour and alpha 204 rules as when createOverlay builds the grid;
                        // the two places have to stay in step.
                        subLinePaint.setAlpha(204);
                        Paint dashedLinePaint = painter.dashedLinePaint;
                        dashedLinePaint.setColor(i);
                        dashedLinePaint.setAlpha(204);
                    }
                    gO.lineColor = i;
                }
                break;
            }

            case "pref_gridoverlay_line_width": {
                if (gridOverlay != null) {
                    float gridLW = AppPrefsReader.INSTANCE.gridLineWidth(context, prefs);
                    GridOverlay gO = gridOverlay;
                    GridPainter painter = gO.painter;
                    if (painter != null) {
                        painter.linePaint.setStrokeWidth(gridLW);
                        painter.subLinePaint.setStrokeWidth(gridLW);
                        // Dash and gap follow the new width, as at creation.
                        painter.dashedLinePaint.setPathEffect(new DashPathEffect(new float[]{gridLW, gridLW}, 0.0F));
                    }
                    gO.lineWidth = gridLW;
                }
                break;
            }

            case "list_gridoverlay_labelsize": {
                if (gridOverlay != null) {
                    float gridLabelSize = AppPrefsReader.INSTANCE.gridLabelSize(context, prefs);
                    GridOverlay gO = gridOverlay;
                    GridPainter painter = gO.painter;
                    if (painter != null) {
                        painter.setLabelSize(gridLabelSize);
                    }
                    gO.labelSize = gridLabelSize;
                }
                break;
            }

            case "cb_gridoverlay_enabled": {
                // Enabling builds the grid through getOverlay(12) if needed and makes it visible.
                // Disabling removes the grid entirely rather than hiding it.
                if (prefs.getBoolean("cb_gridoverlay_enabled", false)) {
                    Overlay ov = getOverlay(12);
                    if (ov != null) ov.setVisible(true);
                    break;
                }
                if (gridOverlay != null)
                    removeOverlay(12);
                break;
            }

            case "list_gridoverlay_type": {
                String prefType1 = prefs.getString(key, "latlon");
                GridType type1 = GridType.LATLON;
                // Same parsing as in createOverlay: only "utm" selects UTM.
                if (!StringUtils2.matches(prefType1, "latlon") && StringUtils2.matches(prefType1, "utm")) {
                    type1 = GridType.UTM;
                }
                if (gridOverlay != null) {
                    GridOverlay gO = gridOverlay;
                    // Only an existing grid switches type; a grid created later reads the
                    // preference itself.
                    gO.setType(type1);
                }
                break;
            }

            case "pref_route_nav_style_color":
                // Exceptions from reading or applying the colour are caught, and the listener
                // returns early when there is no overlay group.
                try {
                    int color = prefs.getInt("pref_route_nav_style_color", context.getColor(R.color.route_path));
                    if (overlayGroup == null) return;
                    if (overlayGroup.poi != null) {
                        overlayGroup.poi.paint.setColor(color);
                        overlayGroup.poi.paint.setAlpha(overlayGroup.poi.alpha);
                    }
                } catch (Exception e2) {
                    int logLevel = AppLog.level;
                }
                break;

            case "pref_route_nav_style_line_width_int": {
                if (overlayGroup == null) return;
                // Both the main and the outline paint widths follow the preference, as at
                // creation.
                if (overlayGroup.poi != null) {
                    float routeNavLW = AppPrefsReader.INSTANCE.routeNavWidth(context, prefs);
                    overlayGroup.poi.paint.setStrokeWidth(routeNavLW);
                    overlayGroup.poi.outlinePaint.setStrokeWidth(routeNavLW);
                }
                break;
            }
        }
    }

    /** Overlays the map updates on each fix or touch when they are set (none has a type code yet). */
    public SelectionOverlay selectionOverlay;
    public LabelOverlay labelOverlay;
    public DistanceOverlay distanceOverlay;
    public AccuracyOverlay accuracyOverlay;
    public TrackLineOverlay trackLineOverlay;
}
