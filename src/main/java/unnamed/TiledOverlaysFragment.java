/*
 * Lists tiled overlay layers in an expandable list and keeps the checked row in step with the
 * overlay the map currently shows. createAdapter builds the group data from layer and overlay
 * infos, filtered by whether the map is online and by its current tiled layer id. onChildClick
 * passes the picked item to the listener, then syncSelection checks the row of the overlay now
 * shown. checkedPosition and groupEntry hold the shared selection state between these calls.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;

public class TiledOverlaysFragment extends BaseExpandableListFragment {

    public TiledOverlaysFragment() {
        super("mtd.col.groups.tab1", "mtd.lst.pos.tab1");
    }

    /**
     * Flat list position that syncSelection last checked. It is INVALID_POSITION when nothing has
     * been checked, and then no row is unchecked when the overlay goes away.
     */
    public int checkedPosition = ListView.INVALID_POSITION;
    /**
     * Reused holder passed to findPositionById. Its groupPosition is read afterwards to test
     * whether that group is expanded.
     */
    public final ChildPosition groupEntry = new ChildPosition();

    @Override
    public final void reloadData() {
        restoreExpandedState();
    }

    @Override
    public final void syncSelection() {
        // The listener and its map view may both be null. In that case the checked row is left as
        // it is, and only the parent's clear button is updated.
        MapOverlayHost overlayHost = listener != null ? listener.getMapView() : null;
        if (overlayHost != null) {
            TiledMapLayer tiledOverlay = overlayHost.getTiledOverlay();
            if (tiledOverlay != null) {
                int idx = findPositionById(tiledOverlay.id, groupEntry);
                if (idx != ListView.INVALID_POSITION) {
                    // A row is checked only when its group is expanded, so checkedPosition keeps
                    // its old value while the group is collapsed.
                    if (getListView().isGroupExpanded(groupEntry.groupPosition)) {
                        checkedPosition = idx;
                        getListView().setItemChecked(checkedPosition, true);
                    }
                }
            } else if (checkedPosition != ListView.INVALID_POSITION) {
                getListView().setItemChecked(checkedPosition, false);
            }
        }

        // This runs on every sync, even without a map view, so the parent host's clear button
        // follows the current selection.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof OverlaysTabHost) {
            ((OverlaysTabHost) parentFragment).updateClearButton();
        }
    }

    @Override
    public final ExpandableListAdapter createAdapter(Context context, LayoutInflater inflater) {
        Activity activity = getActivity();
        // A missing, finishing or destroyed activity gets no adapter, and null is returned
        // instead.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }

        ScreenTileMapView2 mapView = listener != null ? listener.getMapView() : null;
        // A missing map view counts as offline.
        boolean online = mapView != null && !mapView.offline;

        LayerInfoProvider lip = LayerInfoProvider.holder.getInstance(context);
        ArrayList<ArchiveInfo> list = ArchiveInfo.getLayers(lip, online, 6);
        TiledMapLayer tiledMapLayer = mapView != null ? mapView.getTiledMapLayer() : null;
        // This id is null when there is no map view or no tiled layer, and getOverlayInfos is
        // called with it either way.
        Long tiledId = tiledMapLayer != null ? tiledMapLayer.id : null;
        ArrayList<ArchiveInfo> listOverlays = ArchiveInfo.getOverlayInfos(lip, online, true, tiledId);


        String groupName = context.getString(R.string.tiled_overlays);
        ItemGroups groups = createGroupData(groupName, list, listOverlays);

        Application app = activity.getApplication();

        // the check is only repeated until it succeeded once
        if (!AppUtils.licensed) {
            AppUtils.licensed = PaintFactory.checkPermissions(app.getApplicationContext(), app, 0, 256);
        }

        // The adapter receives the cached licence result, which stays true once a check has
        // passed.
        return new OverlayListAdapter(context, inflater, groups, AppUtils.licensed);
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        ExpandableListAdapter listAdapter = this.listAdapter;
        ArchiveInfo ai = (ArchiveInfo) (listAdapter != null ? listAdapter.getChild(groupPosition, childPosition) : null);
        if (ai == null) {
            return false;
        } else {
            // -1 means there was no previous overlay, and it is also used when there is no
            // listener.
            long prevId = this.listener != null ? this.listener.getTiledOverlayId() : -1L;
            if (this.listener != null) {
                this.listener.onItemClicked(ai);
            }

            // The row of the newly shown overlay is checked first, and the previous overlay's row
            // is unchecked after that.
            this.syncSelection();
            if (prevId != -1L) {
                this.getListView().setItemChecked(this.findPositionById(prevId, groupEntry), false);
            }

            return true;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        TextView emptyView = this.emptyView;
        emptyView.setText(R.string.no_overlays_matching_baselayer_projection);
        return v;
    }

}
