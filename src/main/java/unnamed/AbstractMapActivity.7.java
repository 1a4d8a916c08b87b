package unnamed;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.miberen.mapapp.OnMapDatafieldContainer;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapViewCallback;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.TrackingService;
import com.miberen.mapapp.ui.FadeButton;
import com.miberen.mapapp.ui.SMZoomControls;
import com.miberen.mapapp.view.WideSeekbar;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;

/**
 * Base map activity that saves and restores map position, layers, overlays and action modes across
 * pause/resume and instance-state cycles.
 */
public abstract class AbstractMapActivity extends BaseActivity implements TileMapViewCallback, ListFragmentListener, SharedPreferences.OnSharedPreferenceChangeListener, SettingsListener, FragmentCallbacks, WizardCallbacks, TouchListener, NavigationListener, TrackListener, OverlayListener {

	private static final int CONFIRMCHANGE_BASELAYER_REQUEST_CODE = 2316;

	public static ActiveLayerState pendingLayerInfo;

	public long activeTimer = -1L;

	public ScreenTileMapView2 mapView;

	public final EventQueue datafieldKeys = new EventQueue((byte) 9);

	public final ArrayList fragmentList = new ArrayList<>();

	public boolean bannerVisible;
	public ConsentInfo consentInfo;
	public boolean serviceBound;
	public RelativeLayout topContainer;
	public SMZoomControls zoomControls;
	public OnMapDatafieldContainer datafieldContainer;
	public boolean backPressedOnce;
	public AdHelper adHelper;

	public long startTime;

	public boolean mapNorthUp = true;
	public boolean autoCenterEnabled = true;

	public boolean isLocationEnabled;

	public LinearLayout bottomBar;
	public WideSeekbar opacitySeekbar;

	public FadeButton fadeButton;

	public OverlayManager overlayManager;
	public LayerManager layerManager;
	public TapHandler actionModeController;

	public RelativeLayout bottomContainer;

	public final ServiceConnectionImpl serviceConnection;

	public View overlayView;

	@Override
	public final void onPause() {
		super.onPause();
		int logLevel = Lg.level;

		if (PendingIds.editWaypointId != -1) {
			PendingIds.editWaypointId = -1;
		}
		if (PendingIds.routeIds != null) {
			PendingIds.routeIds = null;
		}
		if (PendingIds.waypointIds != null) {
			PendingIds.waypointIds = null;
		}

		this.unbindTripService();

		SharedPreferences prefs = this.getPreferences();
		SharedPreferences.Editor ed = prefs.edit();

		// The map position is only written while bannerVisible is set, so the last stored position
		// stays in place otherwise.
		if (bannerVisible) {
			GeoPoint2 mapCenter = MapOverlayHost.getMapCenter(getMapView());
			// Coordinates are stored as integer microdegrees; a latitude of 48.137154 is saved as
			// 48137154, and precision beyond six decimals is dropped.
			ed.putInt("map.lat", (int) (mapCenter.latitude * 1e6));
			ed.putInt("map.lon", (int) (mapCenter.longitude * 1e6));

			ed.putInt("map.zoom", getMapView().getZoomLevel());
			ed.putFloat("map.scale", getMapView().getBaseScale());
		}

		// ---- save layer ----
		ed.putLong("map.layer.id", startTime);
		TiledMapLayer tlay = getMapView().getTiledMapLayer();
		if (tlay != null) {
			ed.putString("map.layer.uuid", tlay.getUuid());
		}
		// ---- /save layer ----

		// ---- overlays ---
		TiledMapLayer ovlay = getMapView().getTiledOverlay();
		if (ovlay != null) {
			// Only the single overlay id is written, wrapped in a JSON array, so the stored value
			// reads like "[42]".
			List<Long> fIds = ListUtils.listOfId(ovlay.id);

			JSONArray a = new JSONArray();
			for (Number i : fIds) {
				a.put(i.longValue());
			}
			ed.putString("map.tiledoverlays.ids", a.toString());
			String uuid = ovlay.getUuid();
			if (uuid != null) {
				ed.putStringSet("map.tiledoverlays.uuids", SetUtils.setOf(uuid));
			}
		} else {
			ed.remove("map.tiledoverlays.ids");
			ed.remove("map.tiledoverlays.uuids");
		}

		List<Integer> visibleMapOverlays = null;
		OverlayManager vovmanager = this.overlayManager;
		if (vovmanager != null) {
			visibleMapOverlays = new ArrayList<>();
			Overlay grid = vovmanager.gridOverlay;
			if (grid != null && grid.visible) {
				// 12: overlay type code of the grid
				visibleMapOverlays.add(12);
			}
		}

		// An empty list removes the key instead of storing "[]", so readers only ever see a
		// missing key or a non-empty array.
		if (visibleMapOverlays != null && !visibleMapOverlays.isEmpty()) {
			JSONArray a = new JSONArray();
			for (int code : visibleMapOverlays) {
				a.put(code);
			}
			ed.putString("map.vis.overlays.ids", a.toString());
		} else {
			ed.remove("map.vis.overlays.ids");
		}
		// ---- /overlays ----

		int sc = prefs.getInt("scount", 1);
		ed.putInt("scount", ++sc);
		// apply() writes asynchronously; every key above has to be put before this point or it is
		// not saved.
		ed.apply();

		if (datafieldContainer != null) {
			datafieldContainer.handler.removeMessages(1);
			if (datafieldContainer.updater != null) {
				datafieldContainer.updater.pause();
			}
		}

		if (consentInfo != null) {
			consentInfo.onPause();
		}

		// The shared receivers and the static instance are only released when the activity is
		// really finishing, not on a plain pause or configuration change.
		if (this.isFinishing()) {
			int finishLogLevel = Lg.level;

			// unregister the connectivity receiver of the shared monitor
			NetworkStateMonitor monitor = (NetworkStateMonitor) NetworkStateMonitor.instanceHolder.instance;
			if (monitor != null) {
				Context ctx = monitor.context;
				if (ctx != null && monitor.receiver != null) {
					ctx.unregisterReceiver(monitor.receiver);
					// The receiver is cleared after unregistering, so a second finish does not
					// unregister it again, which would throw.
					monitor.receiver = null;
				}
			}

			synchronized (ActivityUtils.class) {
				if (ActivityUtils.instance != null) {
					ActivityUtils.instance = null;
				}
			}
		}
	}

	/**
	 * Adjust the visibility of menu items depending on the status of the
	 * tracking service.
	 */
	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		MenuItem freeScreenItem = menu.findItem(15);
		if (freeScreenItem != null) {
			boolean visible = false;

			TrackingServiceClient client = this.serviceClient;
			// The free-screen item is shown only while tracking is active and the datafield
			// container exists but is hidden.
			if (client != null && client.status.trackingState != 0) {
				if (datafieldContainer != null && !datafieldContainer.getShown()) {
					visible = true;
				}
			}

			freeScreenItem.setVisible(visible);
		}

		return true;
	}

	/**
	 * read overlays from the saved instance.
	 */
	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		int logLevel = Lg.level;

		OverlayManager oMgr = this.overlayManager;
		if (oMgr != null) {
			MapOverlayHost views = oMgr.overlayHost;

			// The "overlays" list and the "layer"+code bundle keys must match the ones written in
			// onSaveInstanceState.
			ArrayList<Integer> overlayTypes = savedInstanceState.getIntegerArrayList("overlays");
			if (overlayTypes != null) {
				for (Integer code : overlayTypes) {

					Overlay overlay = oMgr.getOverlay(code);
					if (overlay == null) {
						continue;
					}
					overlay.restoreState(this, savedInstanceState, "layer" + code);

					if (overlay instanceof TrackOverlay) {
						TrackOverlay trkOverlay = (TrackOverlay) overlay;
						long[] trackIds = trkOverlay.trackIds;
						if (trackIds != null) {
							TrackDatabase trkDb = (TrackDatabase) TrackDatabase.instanceHolder.getInstance(this);
							final int length = trackIds.length;
							for (int i = 0; i < length; i++) {
								long trackId = trackIds[i];
								// -1 marks an empty track slot; the slot index i still chooses the
								// style, so styles stay tied to their positions.
								if (trackId == -1) {
									continue;
								}
								PreviewSource preview = trkDb.loadPreview(-1, trackId);
								if (preview != null) {
									trkOverlay.addTrack(preview, OverlayTypes.trackStyle(oMgr.trackStyles, this, i), null);
								}
							}
						}
					}
				}
			}

			OverlayGroup ogrp = oMgr.overlayGroup;
			if (ogrp != null) {
				GroundImageOverlay photoOv2 = ogrp.groundOverlay;
				if (photoOv2 != null) {
					views.addOverlay(photoOv2, OverlayZOrder.GROUND);
				}

				LabelOverlay wpTS = ogrp.labelOverlay;
				if (wpTS != null) {
					views.addOverlay(wpTS, OverlayZOrder.GROUND);
				}

				PoiLayer poiLayer = ogrp.poiLayer;
				if (poiLayer != null) {
					views.addViewOverlay(poiLayer);
				}
			}
			// ---- /overlays ----
		}

		// containsKey is checked first so that a missing value does not overwrite the default of
		// -1 with 0.
		if (savedInstanceState.containsKey("bkey.prev.layer.id")) {
			activeTimer = savedInstanceState.getLong("bkey.prev.layer.id");
		}

		if (savedInstanceState.containsKey("bkey.need_check_loc_sync")) {
			isLocationEnabled = savedInstanceState.getBoolean("bkey.need_check_loc_sync");
			if (isLocationEnabled) {
				autoCenterEnabled = savedInstanceState.getBoolean("bkey.map_in_sync");
				// The stored north-up flag is inverted on save and inverted back here; both sides
				// must change together.
				mapNorthUp = !savedInstanceState.getBoolean("bkey.map_northup");
			}
		}

		TapHandler sm = this.actionModeController;
		if (sm != null) {

			AbstractMapActivity act = sm.activity;
			// At most one action mode is restored, checked in this order: trim bbox, add waypoint,
			// then route edit.
			if (savedInstanceState.containsKey("am.trimbbox.active") && savedInstanceState.getBoolean("am.trimbbox.active")) {
				sm.finishActionModes();

				ActionModeCallback callback = new ActionModeCallback(act, null);

				sm.trimBBoxMode = act.startSupportActionMode(callback);
				sm.mapView.postInvalidate();

			} else if (savedInstanceState.containsKey("am.addwp.active") && savedInstanceState.getBoolean("am.addwp.active")) {
				sm.finishActionModes();

				AddWaypointCallback callback = new AddWaypointCallback(act);
				sm.addWaypointCallback = callback;
				sm.addWaypointMode = act.startSupportActionMode(callback);
			} else if (savedInstanceState.containsKey("am.route.active") && savedInstanceState.getBoolean("am.route.active")) {
				// The route id is read before finishActionModes, because only the bundle holds it
				// after that.
				long relatedRouteId = savedInstanceState.getLong("am.route.route_id");

				sm.finishActionModes();

				RouteEditListener callback = new RouteEditListener(act, relatedRouteId);
				callback.actionMode = act.startSupportActionMode(callback);

				sm.routeEditor = callback;
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		int logLevel = Lg.level;

		// Binding is skipped while already bound, so a resume cannot add a second binding for the
		// same connection.
		if (!serviceBound) {
			Intent intent = new Intent(this, TrackingService.class);
			bindService(intent, serviceConnection, BIND_AUTO_CREATE);
		}

		/*
		 * Pending waypoint (opened for editing).
		 */
		OverlayManager oMgr = this.overlayManager;
		if (oMgr != null && PendingIds.editWaypointId != -1) {
			WaypointOverlay wpOVL = oMgr.waypointOverlay;
			if (wpOVL != null) {
				WaypointStore2 mgr = (WaypointStore2) WaypointStore2.instanceHolder.getInstance(this);
				Waypoint wp = mgr.getWaypoint(PendingIds.editWaypointId);
				if (wp != null) {
					wpOVL.selectWaypoint(wp);
				}
			}
		}
		/*
		 * Pending waypoint set (search, etc.)
		 */
		if (PendingIds.waypointIds != null && oMgr != null) {
			WaypointOverlay wpOVL = oMgr.waypointOverlay;
			if (wpOVL != null) {
				wpOVL.reloadWaypoints(PendingIds.waypointIds);
			}
		}

		/*
		 * Pending route overlay.
		 */
		if (PendingIds.routeIds != null && oMgr != null) {
			RouteOverlay rOVL = oMgr.routeOverlay;
			if (rOVL != null) {
				rOVL.addRoutes(PendingIds.routeIds);
				// When none of the pending routes could be added, the route overlay is hidden and
				// removed (code 10) instead of being left empty.
				if (rOVL.routes.size() == 0) {
					rOVL.visible = false;
					oMgr.removeOverlay(10);
				}

			}
		}

		/*
		 * Pending waypoint which should be shown.
		 */
		if (PendingIds.showWaypointId != -1) {
			if (oMgr != null) {
				WaypointStore2 mgr = (WaypointStore2) WaypointStore2.instanceHolder.getInstance(this);
				Waypoint wp = mgr.getWaypoint(PendingIds.showWaypointId);
				if (wp != null) {
					// The cast assumes that getOverlay(2) returns a WaypointOverlay; a null result
					// would throw on addWaypoint.
					WaypointOverlay wpOVL = (WaypointOverlay) oMgr.getOverlay(2);
					wpOVL.addWaypoint(wp);

					if (oMgr.hasOverlay(24)) {
						oMgr.removeOverlay(24);
					}

					getMapView().postInvalidate();
				}
			}
			// reset...
			PendingIds.showWaypointId = -1;
		}

		if (oMgr != null) {
			HashSet<Waypoint> pendingWPInserts = PendingIds.insertedWaypoints;
			if (!pendingWPInserts.isEmpty()) {
				WaypointOverlay wpOV = (WaypointOverlay) oMgr.getOverlay(2);
				for (Waypoint wp : pendingWPInserts) {
					wpOV.addWaypoint(wp);
				}
			}

			HashSet<Waypoint> pendingWPUpdates = PendingIds.updatedWaypoints;
			if (!pendingWPUpdates.isEmpty()) {
				WaypointOverlay wpOV = (WaypointOverlay) oMgr.getOverlay(2);
				for (Waypoint wp : pendingWPUpdates) {
					// Each updated waypoint is reloaded on its own through a one-element id list.
					wpOV.reloadWaypoints(ListUtils.listOf(new Long[] { wp.id }));
				}
			}

			HashSet pendingPhotoWaypoints = PendingIds.addedPhotos;
			if (!pendingPhotoWaypoints.isEmpty()) {
				Overlay photosOV = oMgr.getOverlay(27);
				GroundImageOverlay gOVL = (GroundImageOverlay) photosOV;
				ArrayUtils.addPhotos(gOVL, this, ListUtils2.toList(pendingPhotoWaypoints), new PhotosAddedCallback(this, (byte) 0));
			}

			HashSet pendingPhotoWaypointUpdates = PendingIds.updatedPhotos;
			if (!pendingPhotoWaypointUpdates.isEmpty()) {
				Overlay photosOV = oMgr.getOverlay(27);
				GroundImageOverlay gOVL = (GroundImageOverlay) photosOV;
			}
		}

		backPressedOnce = false;

		if (bannerVisible) {
			updateZoomControls(getMapView().getZoomLevel());
		}

		if (consentInfo != null) {
			consentInfo.onResume();
		}

		ActivityUtils.attach(this);

		// The pending layer change is consumed once. With both a title and a message it needs
		// confirmation through a dialog, which carries the layer info back in its return data.
		// Otherwise it is applied at once.
		if (AbstractMapActivity.pendingLayerInfo != null) {
			ActiveLayerState layerInfo = AbstractMapActivity.pendingLayerInfo;

			String title, msg;
			if ((title = layerInfo.title) != null && (msg = layerInfo.message) != null) {
				MessageDialogFragment frag = new MessageDialogFragment();
				Bundle args = new Bundle();
				args.putString("title", title);
				args.putString("msg", msg);
				args.putInt("action", CONFIRMCHANGE_BASELAYER_REQUEST_CODE);

				Intent returnData = new Intent();
				returnData.putExtra("layer_info", layerInfo);

				args.putParcelable("returnData", returnData);
				frag.setArguments(args);
				DialogUtils.showDialog(this, frag, "dialog");
			} else {
				applyLayerInfo(layerInfo);
			}

			AbstractMapActivity.pendingLayerInfo = null;
		}

		if (PendingIds.deletedOverlayUuid != null) {
			UUID uuid = PendingIds.deletedOverlayUuid;
			// While the map is shown, the deleted overlay is removed from the live view. Otherwise
			// only the saved preference is cleared, and only when its first stored UUID matches.
			if (bannerVisible) {
				// Remove it from map view ...
				if (Checks.areEqual(getMapView().getTiledOverlay() == null ? null : getMapView().getTiledOverlay().getUuid(), uuid.toString())) {
					getMapView().setTiledOverlay(null);
					this.setTiledOverlay(null);
				}
			} else {
				// Remove it from shared preferences ...
				Set<String> overlayTileUUIDs = getPreferences().getStringSet("map.tiledoverlays.uuids", null);
				if (overlayTileUUIDs != null && !overlayTileUUIDs.isEmpty()) {
					String selectedUUID = ListUtils2.first(overlayTileUUIDs);
					if (Checks.areEqual(selectedUUID, uuid.toString())) {
						SharedPreferences.Editor ed = getPreferences().edit();
						ed.remove("map.tiledoverlays.uuids").remove("map.tiledoverlays.ids");
						ed.apply();
					}
				}
			}

			PendingIds.deletedOverlayUuid = null;
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		OverlayManager oMgr = this.overlayManager;
		if (oMgr != null) {
			MapOverlayHost views = oMgr.overlayHost;
			List<Overlay> overlays1 = views.getMapOverlays();
			List<Overlay> overlays2 = views.getViewOverlays();

			List<Overlay> allOverlays = new ArrayList<>();
			allOverlays.addAll(overlays1);
			allOverlays.addAll(overlays2);

			ArrayList<Integer> overlayTypes = new ArrayList<>();
			for (Overlay overlay : allOverlays) {
				// Point and scale-bar overlays are skipped. They are matched by exact class, so
				// subclasses are not skipped.
				if (PointOverlay.class.equals(overlay.getClass()) || ScaleBarOverlay.class.equals(overlay.getClass())) {
					continue;
				}

				if (SurfaceImageOverlay.class.equals(overlay.getClass())) {
					SurfaceImageOverlay srlay = (SurfaceImageOverlay) overlay;
					// Surface image overlays are recycled here and not saved, so they are not in
					// the restored list.
					srlay.recycle();
					continue;
				}

				int code = OverlayTypes.codeOf(overlay.getClass());
				// Overlays with no type code (-1) cannot be restored by code, so they are left
				// out.
				if (code == -1) {
					continue;
				}
				overlay.saveState(outState, "layer" + code);

				overlayTypes.add(code);
			}
			outState.putIntegerArrayList("overlays", overlayTypes);
		}

		TiledMapLayer tmlOvly = getMapView().getTiledOverlay();
		if (tmlOvly != null) {
			outState.putLong("bkey.overlay.id", tmlOvly.id);
		}

		if (activeTimer != -1) {
			outState.putLong("bkey.prev.layer.id", activeTimer);
		}

		if (isLocationEnabled) {
			outState.putBoolean("bkey.need_check_loc_sync", true);
			outState.putBoolean("bkey.map_in_sync", autoCenterEnabled);
			// This is saved inverted; onRestoreInstanceState inverts it back.
			outState.putBoolean("bkey.map_northup", !mapNorthUp);
		}

		TapHandler ctrl = this.actionModeController;
		if (ctrl != null) {
			outState.putBoolean("am.addwp.active", ctrl.addWaypointMode != null);
			outState.putBoolean("am.trimbbox.active", ctrl.trimBBoxMode != null);

			outState.putBoolean("am.route.active", ctrl.isRouteEditActive());
			// The route id is written only when route editing is active, which matches the restore
			// side reading it only in that case.
			if (ctrl.isRouteEditActive()) {
				RouteEditListener callback = ctrl.routeEditor;
				outState.putLong("am.route.route_id", callback.routeId);
			}
		}
	}

}
