/*
 * Handles a click by branching on the byte given at construction; each branch acts on the route
 * whose id the ActionHandler holds in routeId. Branch 0 starts that route through the map
 * activity's trip service binder, and branch 1 opens a tile-caching screen seeded with the current
 * tiled layer. Branches 2, 3 and 4 open route details, an info dialog or an items dialog. Any
 * other byte makes the map's route overlay show only this route, then dismisses the sheet. A
 * routeId of -1 stops branches 0 and 2 before they act.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.CacheMapSpecifyZoomActivity;
import com.miberen.mapapp.P2PRouteDetailsFragmentActivity;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;

public final class MapMenuClickListener implements View.OnClickListener {
	/**
	 * Fixed per listener instance, so one listener type serves several menu entries, one byte per
	 * entry.
	 */
	public final byte eventType;
	public final ActionHandler fragment;

	public MapMenuClickListener(ActionHandler fm, byte b) {
		this.eventType = b;
		this.fragment = fm;
	}

	@Override
	public final void onClick(View view) {
		byte b = this.eventType;
		ActionHandler fm = this.fragment;
		switch (b) {
			case 0:
				// When no route is set, nothing runs, not even onActionDone.
				if (fm.routeId != -1) {
					FragmentActivity requireActivity = fm.requireActivity();
					requireActivity.getClass();
					// If the activity is not a map activity or has no bound trip service yet, the
					// start is skipped but onActionDone still runs.
					if (requireActivity instanceof AbstractMapActivity) {
						TripServiceBinder tripServiceBinder = ((AbstractMapActivity) requireActivity).tripServiceBinder;
						if (tripServiceBinder != null) {
							OverlayHelper.startRoute(requireActivity, tripServiceBinder, false, fm.routeId, new GpxRouteConst(requireActivity, (byte) 1));
						}
					}
					fm.onActionDone();
				}
				return;
			case 1:
				FragmentActivity activity = fm.getActivity();
				activity.getClass();
				// Nothing is launched unless the map activity's download preconditions pass.
				if (((AbstractMapActivity) activity).checkDownloadPreconditions()) {
					FragmentActivity requireActivity2 = fm.requireActivity();
					requireActivity2.getClass();
					AbstractMapActivity abstractMapActivity = (AbstractMapActivity) requireActivity2;
					Intent intent = new Intent(requireActivity2, CacheMapSpecifyZoomActivity.class);
					ScreenTileMapView2 mapView = abstractMapActivity.getMapView();
					TiledMapLayer tiledMapLayer = mapView.getTiledMapLayer();
					// With no tiled layer on the map view no intent is started, because the tile
					// id, name and minimum zoom all come from that layer.
					if (tiledMapLayer != null) {
						intent.putExtra("cacheMapType", 2);
						intent.putExtra("trackOrRouteId", fm.routeId);
						intent.putExtra("tcId", tiledMapLayer.id);
						String name = tiledMapLayer.getName();
						// The layer name extra is optional; it is omitted when getName() returns
						// null.
						if (name != null) {
							intent.putExtra("baseLayerUUID", name);
						}
						intent.putExtra("zoomStart", tiledMapLayer.getMinZoom());
						intent.putExtra("baseScale", mapView.getBaseScale());
						abstractMapActivity.startActivity(intent);
					}
				}
				return;
			case 2:
				// Only a real route id opens details; the id is passed as a one-element array.
				if (fm.routeId != -1) {
					Intent intent2 = new Intent(fm.getActivity(), P2PRouteDetailsFragmentActivity.class);
					intent2.putExtra("routeIds", new long[]{fm.routeId});
					fm.startActivity(intent2);
				}
				return;
			case 3:
				// Unlike branches 0 and 2, routeId is passed here even when it is -1.
				RouteInfoDialogFragment infoDialog = new RouteInfoDialogFragment();
				Bundle bundle = new Bundle();
				bundle.putLong("_id", fm.routeId);
				infoDialog.setArguments(bundle);
				DialogUtils.show(fm.getActivity(), infoDialog, "dialog");
				return;
			case 4:
				DbItemsDialogFragment itemsDialog = new DbItemsDialogFragment();
				// The bundle starts from the item-type entry built by bundleOf, and the single
				// route id is added as a one-element array.
				Bundle h = PaintFactory.bundleOf(3, "dbItemType");
				h.putLongArray("dbItemIDs", new long[]{fm.routeId});
				itemsDialog.setArguments(h);
				DialogUtils.show(fm.getActivity(), itemsDialog, "dialog");
				return;
			default:
				FragmentActivity activity2 = fm.getActivity();
				activity2.getClass();
				AbstractMapActivity abstractMapActivity2 = (AbstractMapActivity) activity2;
				OverlayManager overlayManager = abstractMapActivity2.getOverlayManager();
				// A missing overlay manager or route overlay skips the update, but the view is
				// still invalidated and the sheet still dismissed.
				RouteOverlay routeOverlay = overlayManager != null ? overlayManager.routeOverlay : null;
				if (routeOverlay != null) {
					routeOverlay.setRouteIds(ListUtils.listOf(fm.routeId));
				}
				// postInvalidate schedules the redraw so the new route list appears on screen.
				abstractMapActivity2.getMapView().postInvalidate();
				fm.dismissSheet();
				return;
		}
	}
}
