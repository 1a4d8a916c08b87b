package unnamed;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Location;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import com.miberen.mapapp.OnMapDatafieldContainer;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapViewCallback;
import com.miberen.mapapp.TripMasterActivity;
import com.miberen.sovietmaps.free.R;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class AbstractMapActivity extends BaseActivity implements TileMapViewCallback, ListFragmentListener, SharedPreferences.OnSharedPreferenceChangeListener, SettingsListener, FragmentCallbacks, WizardCallbacks, WaypointListener, NavigationListener, TrackListener, MapKeyListener {
    public boolean datafieldsAtTop;
    public RelativeLayout bottomContainer;
    public boolean datafieldsPending;
    public ScreenTileMapView2 mapView;
    public boolean bannerVisible;
    public long lastLongPressTime;
    public float datafieldsHeight;
    public OnMapDatafieldContainer datafieldContainer;
    public DataProvider dataProvider;
    public OverlayManager overlayManager;
    public TapHandler tapHandler;
    public LayerSource layerManager;
    public long startTime;
    public boolean gotoActive;
    public boolean statusPending;
    public boolean serviceBound;
    public boolean locationEnabled;
    public boolean isLocationEnabled;
    public boolean compassEnabled;
    public boolean needsRefresh;
    public AdHelper adHelper;
    public long activeTimer = -1L;
    public final EventQueue datafieldKeys = new EventQueue((byte) 9);
    public boolean autoCenterEnabled = true;
    public final ServiceConnectionImpl serviceConnection;
    public final ServiceHolder tripCallback;

    @Override
    public final void postOnTouchEvent(MotionEvent event) {
    }

    public final void checkServiceState() {
        TripServiceBinder service = this.tripService;
        if (service == null) {
            return;
        }
        int state = service.state.flags;
        // Any non-zero service state turns auto-centering off. Nothing here turns it back on when
        // the state returns to 0.
        if (state != 0 && this.autoCenterEnabled) {
            this.autoCenterEnabled = false;
        }
    }

    public final boolean checkDialogBlocking() {
        TripServiceBinder service = this.tripService;
        if (service != null) {
            int flags = service.state.flags;
            // If any bit in either mask is set, the service state dialog is shown and false is
            // returned. With no service bound, true is returned.
            if ((flags & 0x180) > 0 || (flags & 0x1600) > 0) {
                DialogUtils.show(this, new ServiceStateDialogFragment(), "dialog");
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean preOnTouchEvent(MotionEvent event) {
        TapHandler handler = tapHandler;
        // Every branch below either returns true to consume the event or falls out of this block.
        // The start-screen and follow-location handling after it then runs, and the method returns
        // false so the map view still gets the event.
        touchHandling: {
            if (handler != null) {
                // Only the low byte of the action is kept, so a value of 0 is a first-finger down,
                // 1 an up, 2 a move and 3 a cancel. Pointer indices in the upper bits are dropped,
                // so taps from other fingers compare against the same values.
                int actionMasked = event.getAction() & 0xff;
                // Route editing is checked before track editing, and both are checked before plain
                // overlay hit tests. While an editor is active, taps on tracks, routes, labels and
                // waypoints are never seen as selections.
                if (handler.isEditingRoute()) {
                    if (actionMasked == 0) {
                        OverlayManager overlays = handler.host.getOverlayManager();
                        Location location;
                        LocationOverlay locationOverlay;
                        // A down on the current-location marker adds the device position as a
                        // route point. This check runs before the waypoint test, so the location
                        // marker wins when both are under the finger.
                        if (overlays != null && (locationOverlay = overlays.locationOverlay) != null && locationOverlay.enabled && locationOverlay.hitTest(event)) {
                            location = locationOverlay.location;
                        } else {
                            location = null;
                        }
                        if (location != null) {
                            RouteEditor editor = handler.routeEditor;
                            if (editor != null) {
                                editor.addPoint(LocationConverter.toPoint(location), false);
                                // The tap is consumed even when no route editor exists. A hit on
                                // the location marker never reaches the map view.
                                return true;
                            }
                            return true;
                        }
                        Waypoint waypoint = handler.findWaypointAt(event);
                        if (waypoint != null) {
                            RouteEditor editor = handler.routeEditor;
                            if (editor != null) {
                                editor.addPoint(waypoint.getPoint(), false);
                            }
                            // The waypoint is remembered so the up or cancel of the same gesture
                            // can be consumed. It is cleared there, and the map never sees half of
                            // a gesture.
                            handler.touchedWaypoint = waypoint;
                            return true;
                        }
                    } else if (handler.touchedWaypoint != null) {
                        if (actionMasked == 3 || actionMasked == 1) {
                            handler.touchedWaypoint = null;
                            return true;
                        }
                        // Every later move event of this gesture is swallowed while a waypoint
                        // touch is pending. Moves are not actions of 0, so the route-point
                        // dragging below is never reached here.
                        if (event.getAction() != 0) {
                            return true;
                        }
                    }
                    RouteEditor editor = handler.routeEditor;
                    if (editor != null && editor.editing) {
                        RouteEditOverlay overlay = editor.editRouteOverlay;
                        ScreenTileMapView2 view = editor.host.getMapView();
                        // Dragging only applies once the overlay has picked a point, which
                        // dragIndex marks with a value other than -1. The down event that set it
                        // is consumed without changes, because no case below matches action 0.
                        if (overlay.editable && overlay.dragIndex != -1) {
                            int action = event.getAction();
                            if (action != 0) {
                                if (action != 1) {
                                    if (action != 2) {
                                        break touchHandling;
                                    }
                                    // The offset is measured from where the drag began. For
                                    // example, a start at x=100 with the finger now at 130 gives
                                    // dragOffsetX=30, and the preview is drawn at 130.
                                    overlay.dragOffsetX = (int) event.getX() - overlay.dragStartX;
                                    overlay.dragOffsetY = (int) event.getY() - overlay.dragStartY;
                                    view.invalidate();
                                    overlay.updateDragPosition(view, overlay.dragStartX + overlay.dragOffsetX, overlay.dragStartY + overlay.dragOffsetY);
                                } else {
                                    Object o = overlay.points.get(overlay.dragIndex);
                                    MapPoint start = (MapPoint) o;
                                    ScreenPoint screenPoint = new ScreenPoint();
                                    view.toScreenPoint(start, screenPoint);
                                    // On release, the original point is projected to the screen,
                                    // shifted by the final offset and projected back. This way the
                                    // new position follows the map's current projection, not
                                    // stored coordinates.
                                    MapPoint moved = view.toMapPoint(screenPoint.x += (float) overlay.dragOffsetX, screenPoint.y += (float) overlay.dragOffsetY, null);
                                    // If the shifted spot cannot be turned back into a map point,
                                    // the drag state is left as it is and nothing is pushed for
                                    // undo. The up event is still consumed.
                                    if (moved != null) {
                                        // The moved point takes over the original's attributes, so
                                        // only its position changes.
                                        moved.copyAttributes(start);
                                        // The index is saved before the drag fields are reset to
                                        // -1 and 0. The undo action must still refer to the point
                                        // that was dragged.
                                        int index = overlay.dragIndex;
                                        overlay.dragIndex = -1;
                                        overlay.dragOffsetY = 0;
                                        overlay.dragOffsetX = 0;
                                        overlay.dragStartY = 0;
                                        overlay.dragStartX = 0;
                                        overlay.lastMovedPoint = moved;
                                        MovePointAction moveAction = new MovePointAction(overlay, view, index, moved);
                                        overlay.undoStack.push(moveAction);
                                        overlay.refresh(false);
                                    }
                                }
                            }
                            // Listeners are told about the change only on release, not on every
                            // move. Any other action inside a drag is consumed without notice.
                            if (event.getAction() == 1) {
                                editor.notifyChanged();
                                return true;
                            }
                            return true;
                        }
                    }
                } else if (handler.isEditingTrack()) {
                    if (actionMasked == 0) {
                        OverlayManager overlays = handler.host.getOverlayManager();
                        Location location;
                        LocationOverlay locationOverlay;
                        if (overlays != null && (locationOverlay = overlays.locationOverlay) != null && locationOverlay.enabled && locationOverlay.hitTest(event)) {
                            location = locationOverlay.location;
                        } else {
                            location = null;
                        }
                        if (location != null) {
                            TrackEditor editor = handler.trackEditor;
                            if (editor != null) {
                                editor.addPoint(LocationConverter.toPoint(location), false);
                                return true;
                            }
                            return true;
                        }
                        Waypoint waypoint = handler.findWaypointAt(event);
                        if (waypoint != null) {
                            TrackEditor editor = handler.trackEditor;
                            if (editor != null) {
                                editor.addPoint(waypoint.getPoint(), false);
                            }
                            handler.touchedWaypoint = waypoint;
                            return true;
                        }
                    } else if (handler.touchedWaypoint != null) {
                        if (actionMasked == 3 || actionMasked == 1) {
                            handler.touchedWaypoint = null;
                            return true;
                        }
                        if (event.getAction() != 0) {
                            return true;
                        }
                    }
                    TrackEditor editor = handler.trackEditor;
                    if (editor != null && editor.editing) {
                        TrackEditOverlay overlay = editor.editOverlay;
                        if (overlay != null) {
                            ScreenTileMapView2 view = editor.host.requireMapView();
                            if (overlay.dragIndex != -1) {
                                int action = event.getAction();
                                if (action != 0) {
                                    if (action != 1) {
                                        if (action != 2) {
                                            break touchHandling;
                                        }
                                        overlay.dragOffsetX = (int) event.getX() - overlay.dragStartX;
                                        overlay.dragOffsetY = (int) event.getY() - overlay.dragStartY;
                                        view.invalidate();
                                        overlay.updateDragPosition(view, overlay.dragStartX + overlay.dragOffsetX, overlay.dragStartY + overlay.dragOffsetY);
                                    } else {
                                        Object o = overlay.points.get(overlay.dragIndex);
                                        MapPoint start = (MapPoint) o;
                                        ScreenPoint screenPoint = new ScreenPoint();
                                        view.toScreenPoint(start, screenPoint);
                                        MapPoint moved = view.toMapPoint(screenPoint.x += (float) overlay.dragOffsetX, screenPoint.y += (float) overlay.dragOffsetY, null);
                                        if (moved != null) {
                                            moved.copyAttributes(start);
                                            int index = overlay.dragIndex;
                                            overlay.dragIndex = -1;
                                            overlay.dragOffsetY = 0;
                                            overlay.dragOffsetX = 0;
                                            overlay.dragStartY = 0;
                                            overlay.dragStartX = 0;
                                            overlay.undoStack.push(new MoveTrackPointAction(overlay, view, index, moved));
                                            overlay.refresh(false);
                                        }
                                    }
                                }
                                if (event.getAction() == 1) {
                                    editor.notifyChanged();
                                    return true;
                                }
                                return true;
                            }
                        }
                    }
                } else {
                    // When a selection listener is set, the selection overlay gets the first
                    // chance at the event. It comes before any track, route, measure, label or
                    // waypoint hit.
                    if (handler.selectionListener != null) {
                        OverlayManager overlays = handler.host.getOverlayManager();
                        SelectionOverlay selection;
                        if (overlays != null) {
                            selection = overlays.selectionOverlay;
                        } else {
                            selection = null;
                        }
                        if (selection != null && selection.handleTouch(event, handler.mapView)) {
                            return true;
                        }
                    }
                    OverlayManager overlays = handler.host.getOverlayManager();
                    if (overlays != null) {
                        // Overlay ids 3, 10 and 29 are tried in this order, then labels and
                        // waypoints. The first overlay that claims the gesture consumes it, so the
                        // order sets the priority where items overlap.
                        if (overlays.isOverlayEnabled(3)) {
                            TrackOverlay trackOverlay = overlays.trackOverlay;
                            if (trackOverlay != null) {
                                boolean hit;
                                trackHit: {
                                    if (trackOverlay.endpointsClickable && !trackOverlay.items.isEmpty()) {
                                        int action = event.getAction();
                                        if (action != 0) {
                                            if (action != 1) {
                                                if (action == 2) {
                                                    // A move keeps being consumed only while a down on
                                                    // an endpoint is active. The map does not pan while
                                                    // the finger rests on a marker.
                                                    hit = trackOverlay.touched;
                                                } else {
                                                    hit = false;
                                                }
                                            } else if (trackOverlay.touched) {
                                                trackOverlay.touched = false;
                                                hit = true;
                                            } else {
                                                hit = false;
                                            }
                                        } else {
                                            // The item list is locked while iterating, since the
                                            // same list is used as a monitor elsewhere.
                                            synchronized (trackOverlay.items) {
                                                Iterator iterator = trackOverlay.items.iterator();
                                                while (iterator.hasNext()) {
                                                    TrackItem item = (TrackItem) iterator.next();
                                                    if (item.visible && item.showEndpoints) {
                                                        EndpointMarker startMarker = item.startMarker;
                                                        boolean startHit;
                                                        if (startMarker != null) {
                                                            startHit = trackOverlay.isHit(startMarker, event.getX(), event.getY());
                                                        } else {
                                                            startHit = false;
                                                        }
                                                        // The touched flag is overwritten for each visible
                                                        // item tested. After the loop it reflects only the
                                                        // last test, and it stays false when nothing was
                                                        // hit.
                                                        trackOverlay.touched = startHit;
                                                        if (startHit) {
                                                            // The start marker is checked before the end marker.
                                                            // When both are under the finger, the start decides
                                                            // which item is reported.
                                                            trackOverlay.touchedId = item.id;
                                                        } else {
                                                            EndpointMarker endMarker = item.endMarker;
                                                            boolean endHit;
                                                            if (endMarker != null) {
                                                                endHit = trackOverlay.isHit(endMarker, event.getX(), event.getY());
                                                            } else {
                                                                endHit = false;
                                                            }
                                                            trackOverlay.touched = endHit;
                                                            if (!endHit) {
                                                                continue;
                                                            }
                                                            trackOverlay.touchedId = item.id;
                                                        }
                                                        hit = true;
                                                        break trackHit;
                                                    }
                                                }
                                            }
                                            // No visible endpoint was hit on this down, so the
                                            // gesture passes on to the next overlay.
                                            hit = false;
                                        }
                                    } else {
                                        hit = false;
                                    }
                                }
                                if (hit) {
                                    // The tap callback fires only on the down event, and only when
                                    // an id other than -1 was recorded. Moves and the final up are
                                    // just consumed.
                                    if (actionMasked == 0) {
                                        long id = trackOverlay.touchedId;
                                        if (id != -1L) {
                                            handler.onTrackTapped(id);
                                            return true;
                                        }
                                    }
                                    return true;
                                }
                            }
                        }
                        if (overlays.isOverlayEnabled(10)) {
                            RouteOverlay routeOverlay = overlays.routeOverlay;
                            if (routeOverlay != null) {
                                ArrayList routes = routeOverlay.routes;
                                boolean hit;
                                routeHit: {
                                    noRouteHit: {
                                        if (routeOverlay.enabled && routeOverlay.clickable && !routes.isEmpty()) {
                                            int action = event.getAction();
                                            if (action == 0) {
                                                Iterator iterator = routes.iterator();
                                                while (true) {
                                                    if (!iterator.hasNext()) {
                                                        break noRouteHit;
                                                    }
                                                    RouteItem item = (RouteItem) iterator.next();
                                                    RouteGeometry geometry = item.geometry;
                                                    if (geometry != null && geometry.visible) {
                                                        MapPoint start = geometry.start;
                                                        // The assignment inside the condition stores the hit
                                                        // result on the overlay. The later move and up
                                                        // events of this gesture depend on it.
                                                        if (start != null && (routeOverlay.touched = routeOverlay.isHit(event.getX(), event.getY(), start))) {
                                                            routeOverlay.touchedId = item.id;
                                                            break;
                                                        }
                                                        MapPoint end = geometry.end;
                                                        if (end != null && (routeOverlay.touched = routeOverlay.isHit(event.getX(), event.getY(), end))) {
                                                            routeOverlay.touchedId = item.id;
                                                            break;
                                                        }
                                                    }
                                                }
                                                // Note that once any route is checked and the loop
                                                // breaks, the down is reported as a hit. When the
                                                // iterator runs out, control leaves through
                                                // noRouteHit, so only a down with no hit falls
                                                // through.
                                                hit = true;
                                                break routeHit;
                                            }
                                            if (action != 1) {
                                                if (action == 2) {
                                                    hit = routeOverlay.touched;
                                                    break routeHit;
                                                }
                                            } else if (routeOverlay.touched) {
                                                routeOverlay.touched = false;
                                                hit = true;
                                                break routeHit;
                                            }
                                        }
                                    }
                                    // This is reached for a cleared overlay, an empty route list,
                                    // a down with no hit, an up without an active touch, or other
                                    // actions.
                                    hit = false;
                                }
                                if (hit) {
                                    if (actionMasked == 0) {
                                        long id = routeOverlay.touchedId;
                                        if (id != -1L) {
                                            handler.onRouteTapped(id);
                                            return true;
                                        }
                                    }
                                    return true;
                                }
                            }
                        }
                        if (overlays.isOverlayEnabled(29)) {
                            MeasureOverlay measureOverlay = (MeasureOverlay) overlays.getOverlay(29);
                            if (measureOverlay != null) {
                                MeasureHandles handles = measureOverlay.handles;
                                boolean hit;
                                if (measureOverlay.enabled && measureOverlay.measurement != null && handles.enabled) {
                                    int action = event.getAction();
                                    if (action != 0) {
                                        if (action != 1) {
                                            if (action != 2) {
                                                hit = false;
                                            } else {
                                                hit = measureOverlay.touched;
                                            }
                                        } else if (!measureOverlay.touched) {
                                            hit = false;
                                        } else {
                                            measureOverlay.touched = false;
                                            hit = true;
                                        }
                                    } else {
                                        HandleMarker startHandle = (HandleMarker) handles.start;
                                        // The start handle is tested first. The end handle is
                                        // tried only when the start is missing or missed, and the
                                        // touched flag keeps the last result.
                                        if (startHandle == null || !(measureOverlay.touched = measureOverlay.isHit(startHandle, event.getX(), event.getY()))) {
                                            HandleMarker endHandle = (HandleMarker) handles.end;
                                            if (endHandle == null || !(measureOverlay.touched = measureOverlay.isHit(endHandle, event.getX(), event.getY()))) {
                                                hit = false;
                                            } else {
                                                hit = true;
                                            }
                                        } else {
                                            hit = true;
                                        }
                                    }
                                } else {
                                    hit = false;
                                }
                                if (hit) {
                                    if (actionMasked == 0) {
                                        Measurement measurement = measureOverlay.measurement;
                                        if (measurement != null) {
                                            MeasurementDetailsFragment fragment = new MeasurementDetailsFragment();
                                            // The measurement is handed over through a static
                                            // field set before the fragment is shown. It must be
                                            // set before showFragment so the fragment can read it.
                                            MeasurementDetailsFragment.pendingMeasurement = measurement;
                                            BaseFragment shown = handler.showFragment(fragment);
                                            // Only fragments that know about the map are attached.
                                            // Either way the tap is consumed.
                                            if (shown != null && shown instanceof MapAwareFragment) {
                                                ((MapAwareFragment) shown).attachToMap(handler.mapActivity, -1L);
                                                return true;
                                            }
                                            return true;
                                        }
                                    }
                                    return true;
                                }
                            }
                        }
                        LabelOverlay labelOverlay = overlays.labelOverlay;
                        if (labelOverlay != null && labelOverlay.enabled) {
                            ArrayList labels = labelOverlay.labels;
                            int action = event.getAction();
                            boolean hit;
                            labelHit: {
                                noLabelHit: {
                                    if (action == 0) {
                                        if (!labels.isEmpty()) {
                                            // The flag is reset on each down, so an earlier hit
                                            // cannot make this gesture's moves and up get
                                            // consumed.
                                            labelOverlay.touched = false;
                                            ArrayList list = new ArrayList<>();
                                            for (Object o : labels) {
                                                // Only labels drawn in full can be tapped. A label
                                                // shown partly or not at all never claims a touch,
                                                // even when its bounds contain the point.
                                                if (((Label) o).state == DrawState.DrawnFull) {
                                                    list.add(o);
                                                }
                                            }
                                            Iterator iterator = list.iterator();
                                            Label label;
                                            do {
                                                if (!iterator.hasNext()) {
                                                    break noLabelHit;
                                                }
                                                label = (Label) iterator.next();
                                            } while (!label.bounds.contains(event.getX(), event.getY()));
                                            labelOverlay.touched = true;
                                            // The highlight moves from the old selection to the
                                            // new one, so at most one label is highlighted through
                                            // this path.
                                            Label previous = labelOverlay.selected;
                                            if (previous != null) {
                                                LabelStyle style = previous.style;
                                                if (style != null) {
                                                    style.highlighted = false;
                                                }
                                            }
                                            labelOverlay.selected = label;
                                            LabelStyle style = label.style;
                                            if (style != null) {
                                                style.highlighted = true;
                                            }
                                            hit = true;
                                            break labelHit;
                                        }
                                    } else if (action != 1) {
                                        if (action == 2) {
                                            hit = labelOverlay.touched;
                                            break labelHit;
                                        }
                                    } else if (labelOverlay.touched) {
                                        labelOverlay.touched = false;
                                        hit = true;
                                        break labelHit;
                                    }
                                }
                                hit = false;
                            }
                            if (hit) {
                                Label selected = labelOverlay.selected;
                                LabelTarget target;
                                if (selected != null) {
                                    target = selected.target;
                                } else {
                                    target = null;
                                }
                                // The label callback fires only on the down and only when the
                                // label has a target. The rest of the gesture is still consumed.
                                if (target != null && actionMasked == 0) {
                                    handler.onLabelTapped(target);
                                    return true;
                                }
                                return true;
                            }
                        }
                        WaypointOverlay waypointOverlay = overlays.waypointOverlay;
                        if (waypointOverlay != null && waypointOverlay.enabled && waypointOverlay.hitTest(event)) {
                            if (actionMasked == 0) {
                                Waypoint waypoint = waypointOverlay.hitWaypoint;
                                if (waypoint != null) {
                                    // The callback runs only when the selection changes. A second
                                    // tap on the same waypoint redraws but does not notify again,
                                    // which depends on Waypoint.equals.
                                    if (!waypoint.equals(handler.selectedWaypoint)) {
                                        handler.onWaypointSelected(waypoint.id);
                                    }
                                    handler.selectedWaypoint = waypoint;
                                    handler.mapView.invalidate();
                                }
                            }
                            return true;
                        }
                    }
                }
            }
        }

        // While the start screen shows, touches only dismiss the hint and go on to the map.
        // Following the location is left unchanged.
        if (StartScreenFragment.visible) {
            hideHint("zscl");
            return false;
        }
        int actionMasked = event.getAction() & 0xff;
        // A first or extra finger touching the map ends auto-follow, but only when location is on
        // and auto-centering is enabled. After that the user's pan is not undone by the next fix.
        if ((actionMasked == MotionEvent.ACTION_DOWN || actionMasked == MotionEvent.ACTION_POINTER_DOWN) && this.isLocationEnabled && this.autoCenterEnabled) {
            setFollowLocation(false);
        }
        return false;
    }

    public final void showMessageDialog(DialogMessage msg) {
        // Nothing is shown when both the messages and the details are empty.
        if (msg.messages.isEmpty() && msg.details.isEmpty()) {
            return;
        }

        int icResId = msg.iconResId;
        int titleResId = msg.getTitleResId();
        DialogUtils.show(this, DialogUtils.createMessageDialog(icResId, titleResId), "dialog");
    }

    public final void hideDatafieldsIfPending() {
        if (this.datafieldsPending) {
            View container = this.datafieldContainer;
            // The pending refresh is done only while the container is missing or not visible. A
            // visible container keeps the flag set until a later call.
            if (container == null || container.getVisibility() != View.VISIBLE) {
                refreshDatafields(true);
                OnMapDatafieldContainer datafields = this.datafieldContainer;
                if (datafields != null) {
                    // The refresh only happens if the container exists by now. Otherwise the flag
                    // is still cleared.
                    datafields.handler.sendEmptyMessage(1);
                }

                this.datafieldsPending = false;
            }
        }
    }

    public final void initDatafields() {
        // The stub can be inflated only once, so later calls return early when the container
        // already exists.
        if (this.datafieldContainer != null) {
            return;
        }

        ViewStub stub = (ViewStub) this.findViewById(R.id.datafields);
        ViewGroup.LayoutParams layoutParams = stub.getLayoutParams();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
        Resources res = this.getResources();
        boolean isLandscape = res.getBoolean(R.bool.landscape);
        DisplayMetricsInfo info = ScreenInfoUtils.getInfo(this);
        params.topMargin = res.getDimensionPixelOffset(R.dimen.dp1);
        int size = info.datafieldSize;
        // In landscape the fields form a column on the left, so size sets the width. Otherwise it
        // sets the height and the fields sit at the top or bottom, as datafieldsAtTop decides.
        if (isLandscape) {
            params.width = size;
        } else {
            params.height = size;
        }

        // This reads the height after the size is applied. In landscape the height is left as the
        // layout set it.
        this.datafieldsHeight = (float) params.height;
        View inflated = stub.inflate();
        (this.datafieldContainer = (OnMapDatafieldContainer) inflated).setPositionInfo$mapapp(isLandscape ? DatafieldPosition.Left : (this.datafieldsAtTop ? DatafieldPosition.Top : DatafieldPosition.Bottom));
        View container = this.datafieldContainer;
        if (container != null) {
            container.setOnClickListener(new DatafieldClickListener(this, (byte) 9));
        }

        refreshDatafields(true);
    }

    public final void showToolbar() {
        View tb = this.getToolbar();
        // The fade-in runs only when the toolbar is not already visible, so repeat calls do not
        // restart the animation.
        if (tb.getVisibility() != View.VISIBLE) {
            tb.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
            tb.setVisibility(View.VISIBLE);
        }
    }

    public final void openTripMaster() {
        Intent tmSelectIntent = new Intent(this, TripMasterActivity.class);
        tmSelectIntent.putExtra("show_ads", getAppConfig().isAdsEnabled());
        startActivity(tmSelectIntent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public final void unbindTripService() {
        // Unbinding happens only when a bind was recorded, since unbinding a connection that was
        // never bound throws.
        if (this.serviceBound) {
            ServiceConnectionImpl connection = this.serviceConnection;
            if (connection != null) {
                try {
                    TripServiceBinder service = this.tripService;
                    if (service != null) {
                        // The callback is removed before unbinding while the binder can still be
                        // reached. If that throws, unbindService is skipped and serviceBound stays
                        // true.
                        service.unregisterCallback(this.tripCallback);
                    }

                    this.unbindService(connection);
                    this.serviceBound = false;
                } catch (RemoteException e) {
                    // ignored, the binding state stays unchanged
                }
            }
        }
    }
}
