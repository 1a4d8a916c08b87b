package unnamed;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.sovietmaps.free.R;

/**
 * The map's taps and action modes: which mode, editor or selection is open on the map, the
 * long-press and toggle timings, and the sheet or navigation fragment shown over it. The map
 * activity makes one in onCreate and holds it as both actionModeController and tapHandler.
 */
public final class TapHandler {
    public final AbstractMapActivity activity;
    public final AbstractMapActivity host;
    public final Context context;
    public final FragmentManager fragmentManager;
    public final ScreenTileMapView2 mapView;
    public final Vibrator vibrator;

    public ActionMode actionMode;
    public ActionMode firstMode;
    public ActionMode secondMode;
    public ActionMode extraMode;
    public ActionMode pointActionMode;
    public ActionMode trimBBoxMode;
    public ActionMode addWaypointMode;
    public ActionMode.Callback actionCallback;
    public ActionMode.Callback addWaypointCallback;
    public ActionMode.Callback routeCreateMode;
    public RouteEditListener routeEditor;
    public RouteEditListener editMode;
    public MeasureActionMode measureActionMode;
    public TrackEditor trackEditor;
    public LineEditor lineEditor;
    public Object activeSelection;
    public Object activeEditor;
    public Object selectionListener;
    public NavigationController navigationController;
    public Fragment navFragment;
    public BottomSheetFragment bottomSheet;
    public Waypoint touchedWaypoint;
    public Waypoint selectedWaypoint;

    public boolean longClickEnabled;
    public boolean longPressEnabled = true;
    public long longPressStartTime;
    public long longPressEndTime;
    public long lastToggleTime;
    public long lastFeatureInfoTime;

    public TapHandler(AbstractMapActivity activity) {
        this.activity = activity;
        this.host = activity;
        this.context = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.mapView = activity.getMapView();
        this.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private static ActionMode finish(ActionMode mode) {
        if (mode != null) {
            mode.finish();
        }
        return null;
    }

    /** Ends the plain action mode only. */
    public void finishActionMode() {
        actionMode = finish(actionMode);
    }

    /** Ends every open action mode and editor. */
    public void finishActionModes() {
        actionMode = finish(actionMode);
        firstMode = finish(firstMode);
        secondMode = finish(secondMode);
        extraMode = finish(extraMode);
        pointActionMode = finish(pointActionMode);
        trimBBoxMode = finish(trimBBoxMode);
        addWaypointMode = finish(addWaypointMode);
        actionCallback = null;
        addWaypointCallback = null;
        routeCreateMode = null;
        if (routeEditor != null) {
            routeEditor.actionMode = finish(routeEditor.actionMode);
        }
        routeEditor = null;
        editMode = null;
        if (measureActionMode != null) {
            measureActionMode.actionMode = finish(measureActionMode.actionMode);
        }
        measureActionMode = null;
    }

    /** Closes the modes and the selection, so the map is back to plain browsing. */
    public void reset() {
        closePopups();
        finishActionModes();
        activeSelection = null;
        selectedWaypoint = null;
        touchedWaypoint = null;
    }

    public void refresh() {
        mapView.postInvalidate();
    }

    /** Dismisses the bottom sheet when one is shown; true when there was one. */
    public boolean closePopups() {
        BottomSheetFragment sheet = bottomSheet;
        bottomSheet = null;
        if (sheet == null || !sheet.isAdded()) {
            return false;
        }
        sheet.dismissSheet();
        return true;
    }

    /**
     * Shows the sheet in the map's sheet container under the tag "bottom_sheet_frag"; a sheet of
     * the same class already there is kept and returned instead.
     */
    public BottomSheetFragment showBottomSheet(BottomSheetFragment sheet) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment shown = fm.findFragmentByTag("bottom_sheet_frag");
        if (shown instanceof BottomSheetFragment && shown.getClass() == sheet.getClass()) {
            bottomSheet = (BottomSheetFragment) shown;
        } else {
            fm.beginTransaction().replace(R.id.bottom_sheet_root, sheet, "bottom_sheet_frag").commit();
            bottomSheet = sheet;
        }
        bottomSheet.showWhenReady();
        return bottomSheet;
    }

    /** A tapped waypoint opens its sheet. */
    public void onWaypointSelected(long id) {
        WaypointSheetFragment sheet = new WaypointSheetFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putLong("featureId", id);
        sheet.setArguments(args);
        showBottomSheet(sheet);
    }

    public boolean hasActiveMode() {
        return actionMode != null || firstMode != null || secondMode != null || extraMode != null
                || pointActionMode != null || trimBBoxMode != null || addWaypointMode != null;
    }

    public boolean hasActiveTool() {
        return measureActionMode != null || routeEditor != null || trackEditor != null || lineEditor != null;
    }

    /**
     * A long-pressed point joins the measurement: with none open, the measure mode opens with it
     * as its first point.
     */
    public void addMeasurePoint(GeoPoint2 point) {
        if (!isMeasuring()) {
            activity.prepareActionMode();
            startMeasure(-1L, null);
        }
        measureActionMode.addPoint(point, false);
    }

    /** True while the measure mode is open (a closed one stays referenced until the next starts). */
    public boolean isMeasuring() {
        return measureActionMode != null && measureActionMode.active;
    }

    public boolean isRouteEditing() {
        return routeEditor != null;
    }

    public boolean isEditingRoute() {
        return routeEditor != null;
    }

    public boolean isRouteEditActive() {
        return routeEditor != null && routeEditor.active;
    }

    public boolean isEditingTrack() {
        return trackEditor != null;
    }

    public boolean isEditingLine() {
        return lineEditor != null;
    }

    /** Back closes the point or trim-bbox mode last; true when one was open. */
    public boolean handleBackPressed() {
        if (pointActionMode != null) {
            pointActionMode = finish(pointActionMode);
            return true;
        }
        if (trimBBoxMode != null) {
            trimBBoxMode = finish(trimBBoxMode);
            mapView.postInvalidate();
            return true;
        }
        return false;
    }

    /** The shown waypoint whose dot lies within 24 dp of the touch, or null. */
    public Waypoint findWaypointAt(MotionEvent event) {
        OverlayManager overlays = host.getOverlayManager();
        WaypointOverlay overlay = overlays != null ? overlays.waypointOverlay : null;
        if (overlay == null) {
            return null;
        }
        float reach = 24.0F * activity.getResources().getDisplayMetrics().density;
        FloatPoint point = new FloatPoint();
        synchronized (overlay.waypoints) {
            for (Waypoint wp : overlay.waypoints) {
                android.location.Location loc = wp.getLocation();
                if (mapView.geoToScreen(loc.getLatitude(), loc.getLongitude(), point, true) != null
                        && Math.abs(point.x - event.getX()) <= reach && Math.abs(point.y - event.getY()) <= reach) {
                    return wp;
                }
            }
        }
        return null;
    }

    public void removeNavFragment() {
        Fragment fragment = navFragment;
        navFragment = null;
        if (fragment != null && fragment.isAdded()) {
            FragmentUtils.removeFragment(activity.getSupportFragmentManager(), fragment);
        }
    }

    /**
     * Opens the measure mode in place of the open modes: with a stored measurement's id it shows
     * that measurement, with waypoint ids it measures along them.
     */
    public void startMeasure(long recordId, long[] recordIds) {
        finishActionModes();
        MeasureActionMode mode = new MeasureActionMode(activity, recordId, recordIds);
        measureActionMode = mode;
        mode.actionMode = activity.startSupportActionMode(mode);
    }

    /** A tapped route opens its details. */
    public void onRouteTapped(long id) {
        activity.startActivity(new android.content.Intent(activity, com.miberen.mapapp.P2PRouteDetailsFragmentActivity.class)
                .putExtra("routeIds", new long[]{id}));
    }

    /** A tapped track opens its details over the map. */
    public void onTrackTapped(long id) {
        TrackDetailsFragment details = new TrackDetailsFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putLong("trackId", id);
        details.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.mainlayout, details).addToBackStack(null).commit();
    }

    /** Shows the page over the map; back closes it. */
    public BaseFragment showFragment(BaseFragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(R.id.mainlayout, fragment).addToBackStack(null).commit();
        return fragment;
    }

    /** A tapped label is highlighted; the map draws it so. */
    public void onLabelTapped(LabelTarget target) {
        mapView.postInvalidate();
    }

    /** Shows or hides the map's on-screen controls; false when there are none. */
    public boolean toggleControls() {
        lastToggleTime = System.currentTimeMillis();
        android.view.View controls = activity.overlayView;
        if (controls == null) {
            return false;
        }
        controls.setVisibility(controls.getVisibility() == android.view.View.VISIBLE ? android.view.View.GONE : android.view.View.VISIBLE);
        return true;
    }

    /**
     * Waypoints picked for an edit mode: 2318 appends them to the open measurement, 24 to the
     * edited route.
     */
    public void handleAction(int action, long[] ids) {
        if (action == 2318 && measureActionMode != null) {
            measureActionMode.loadRecords(ids);
        } else if (action == 24 && routeEditor != null) {
            WaypointStore2 store = WaypointStore2.waypointBuilder.getInstance(activity);
            for (long id : ids) {
                Waypoint waypoint = store.getWaypoint(id);
                if (waypoint != null) {
                    routeEditor.addPoint(waypoint.getPoint(), false);
                }
            }
        }
    }

    /** A point the caller marked on the map: the map is redrawn to show it. */
    public void showPoint(GeoPoint2 point) {
        refresh();
    }

    /** The route's points are taken: the open modes end. */
    public void confirm() {
        finishActionModes();
    }
}
