/*
 * Shows the layers in two groups in an expandable list and keeps the child that matches the map's
 * current tiled layer checked. createAdapter builds the groups. A child click passes the layer to
 * the listener, and syncSelection then moves the check.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;

/**
 * The first page of the overlays tab host: the base layers (built-in and user-defined); a click
 * shows the layer on the map, and the map's layer is the checked row.
 */
public final class LayerListFragment extends BaseExpandableListFragment {
    public final ChildPosition position = new ChildPosition();
    public int checkedPosition = -1;

    public LayerListFragment() {
        super("mtd.col.groups.tab0", "mtd.lst.pos.tab0");
    }

    @Override
    public void reloadData() {
        restoreExpandedState();
    }

    @Override
    public void syncSelection() {
        ScreenTileMapView2 mapView = listener != null ? listener.getMapView() : null;
        TiledMapLayer layer = mapView != null ? mapView.getTiledMapLayer() : null;
        // Clears the previous check first so at most one row stays checked. If the map has no
        // layer or its id is not in the list, checkedPosition becomes -1 and no row is checked.
        if (checkedPosition != -1) {
            getListView().setItemChecked(checkedPosition, false);
        }
        checkedPosition = layer != null ? findPositionById(layer.id, position) : -1;
        if (checkedPosition != -1) {
            getListView().setItemChecked(checkedPosition, true);
        }
    }

    @Override
    public ExpandableListAdapter createAdapter(Context context, LayoutInflater inflater) {
        Activity activity = getActivity();
        // Returns no adapter while the activity is finishing or destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        ScreenTileMapView2 mapView = listener != null ? listener.getMapView() : null;
        // Without a map view, the lists are fetched as offline.
        boolean online = mapView != null && !mapView.offline;
        LayerInfoProvider lip = LayerInfoProvider.holder.getInstance(context);
        // The builtIn list is read with 2 and the userDefined list with 0. Both become groups
        // under the layers tab title.
        ArrayList<ArchiveInfo> builtIn = ArchiveInfo.getLayers(lip, online, 2);
        ArrayList<ArchiveInfo> userDefined = ArchiveInfo.getLayers(lip, online, 0);
        ItemGroups groups = createGroupData(context.getString(R.string.tab_layers), builtIn, userDefined);
        return new OverlayListViewAdapter(context, inflater, groups.items, groups.flattened);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ExpandableListAdapter adapter = listAdapter;
        // Returning false leaves the click unhandled when there is no adapter or listener yet.
        if (adapter == null || listener == null) {
            return false;
        }
        listener.onItemClicked((ArchiveInfo) adapter.getChild(groupPosition, childPosition));
        syncSelection();
        return true;
    }
}
