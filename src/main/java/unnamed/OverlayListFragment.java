/*
 * Shows map layers and user overlays as an expandable list with checkable rows, grouped as tiled
 * layers, user-defined layers and overlays. createAdapter gathers the layers whose srid matches
 * the current base map, plus the manager's overlays, into group titles and matching child lists.
 * syncSelection walks the adapter the same way indexOfOverlay does, counting flat list rows, to
 * check the row of the active tiled overlay and of each visible overlay, then enables the parent
 * tab's clear button when any row is checked. Child clicks either hand a layer to the listener or
 * toggle an overlay's visibility; checkedIndex and tmpPosition carry state between these methods.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class OverlayListFragment extends BaseExpandableListFragment {
    public LayerAccessRules accessRules;
    public OverlayManager overlayManager;
    /**
     * Set in createAdapter: true when the app is already licensed or the permission check passes;
     * when false, tiled layers are flagged through accessRules.isLocked.
     */
    public boolean isPermitted;
    /**
     * Flat row of the currently checked tiled overlay, or -1 when none, kept so the old row can be
     * unchecked when the selection moves.
     */
    public int checkedIndex = -1;
    /**
     * Scratch output for the row searches, overwritten with the group and flat row of each
     * successful match.
     */
    public final ChildPosition tmpPosition = new ChildPosition();

    public OverlayListFragment() {
        super("mtd.col.groups.tab2", "mtd.lst.pos.tab2");
    }

    @Override
    public final void reloadData() {
        restoreExpandedState();
    }

    @Override
    public final void syncSelection() {
        ChildPosition tmpPos;
        MapOverlayHost mapOverlayHost = this.listener != null
                ? this.listener.getMapView()
                : null;
        if (mapOverlayHost != null) {
            // The tiled overlay's id is what identifies its row among the ArchiveInfo children.
            TiledMapLayer overlay = mapOverlayHost.getTiledOverlay();
            tmpPos = this.tmpPosition;
            if (overlay != null) {
                long id1 = overlay.id;
                ExpandableListAdapter adapter1 = this.listAdapter;
                int index = -1;
                // curIdx counts list rows: one per group and one per child of an expanded group
                int curIdx = 0;
                int group;
                Object o;
                if (adapter1 != null) {
                    for (group = 0; group < adapter1.getGroupCount(); ++group) {
                        // Each group header takes one row: with group 0 expanded holding two
                        // children, those children are rows 1 and 2, group 1's header is row 3 and
                        // its first child row 4.
                        ++curIdx;
                        if (getListView().isGroupExpanded(group)) {
                            int childCount = adapter1.getChildrenCount(group);
                            for (int child = 0; child < childCount; ++child) {
                                o = adapter1.getChild(group, child);
                                if (o instanceof LayerItem) {
                                    // The cast requires each LayerItem child to hold an
                                    // ArchiveInfo.
                                    ArchiveInfo info = (ArchiveInfo) ((LayerItem) o).value;
                                    if (info.id == id1) {
                                        index = curIdx;
                                        tmpPos.groupPosition = group;
                                        tmpPos.flatPosition = curIdx;
                                        // This break leaves only the child loop; the index check
                                        // below ends the group loop as well.
                                        break;
                                    }
                                }

                                ++curIdx;
                            }

                            if (index != -1) {
                                break;
                            }
                        }
                    }
                }

                if (index != -1) {
                    if (!getListView().isGroupExpanded(tmpPos.groupPosition)) {
                        index = -1;
                    }

                    if (index != -1) {
                        // The old check is cleared only when the row differs, so a repeated sync
                        // on the same row leaves it checked.
                        if (this.checkedIndex != -1 && index != this.checkedIndex) {
                            getListView().setItemChecked(this.checkedIndex, false);
                        }

                        this.checkedIndex = index;
                        getListView().setItemChecked(this.checkedIndex, true);
                    }
                }
            } else if (this.checkedIndex != -1) {
                // With no tiled overlay the old row is unchecked, while checkedIndex keeps its
                // value.
                getListView().setItemChecked(this.checkedIndex, false);
            }

            OverlayManager overlayManager = this.overlayManager;
            ArrayList overlays = overlayManager != null
                    ? overlayManager.getUserOverlays()
                    : null;
            if (overlays != null && !overlays.isEmpty()) {
                Iterator iterator = overlays.iterator();
                while (iterator.hasNext()) {
                    Overlay item = (Overlay) iterator.next();
                    // Each overlay's row is checked or unchecked to mirror its visibility;
                    // overlays in collapsed groups return -1 and are skipped.
                    int idx = indexOfOverlay(item, tmpPos);
                    if (idx != -1 && getListView().isGroupExpanded(tmpPos.groupPosition)) {
                        getListView().setItemChecked(idx, item.isVisible());
                    }
                }
            }
        }

        Fragment parent = getParentFragment();
        boolean enabled = false;
        if (parent instanceof OverlaysTabHost) {
            // The clear button is enabled when any row, layer or overlay, is checked, and only
            // when the parent is an OverlaysTabHost.
            if (getListView().getCheckedItemCount() > 0) {
                enabled = true;
            }

            View clearBtn = ((OverlaysTabHost) parent).btClear;
            if (clearBtn == null) {
                // An unset btClear aborts through the helper; the throw null after it raises
                // NullPointerException if that helper ever returns.
                StringUtils2.throwUninitialized("btClear");
                throw null;
            }

            clearBtn.setEnabled(enabled);
        }
    }

    @Override
    public final ExpandableListAdapter createAdapter(Context ctx, LayoutInflater inflater) {
        ExpandableListAdapter adapter = null;
        Activity activity = getActivity();
        // No adapter is built for a missing, finishing or destroyed activity; null is returned
        // instead.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Application application = activity.getApplication();
            // A past success is cached in AppUtils.licensed, so the permission check runs only
            // until it first passes.
            boolean licensed = AppUtils.licensed;
            if (licensed) {
                this.isPermitted = true;
            } else {
                licensed = PaintFactory.checkPermissions(application.getApplicationContext(), application, 0, 256);
                this.isPermitted = licensed;
                if (licensed) {
                    AppUtils.licensed = true;
                }
            }

            AppUtils.getSpecifics(ctx);
            this.accessRules = LayerAccessRules.instance;
            FragmentActivity hostActivity = getActivity();
            // The host activity must implement ListFragmentListener, or this cast throws
            // ClassCastException.
            this.overlayManager = ((ListFragmentListener) hostActivity).getOverlayManager();
            ListFragmentListener listener = this.listener;
            ScreenTileMapView2 tileMap =
                    listener != null ? listener.getMapView() : null;
            boolean tileMapOnline =
                    tileMap != null && !tileMap.offline;
            LayerInfoProvider layerInfoProvider =
                    (LayerInfoProvider) LayerInfoProvider.holder.getInstance(ctx);
            // Fallback srid used when the listener is absent, the activity is not a listener or
            // the map has no tiled layer.
            int srid = 3857;
            if (this.getActivity() instanceof ListFragmentListener && tileMap != null) {
                TiledMapLayer root = tileMap.getTiledMapLayer();
                if (root != null) {
                    srid = root.getSrid();
                }
            }

            ArrayList tileLayersGr = new ArrayList<>();
            ArrayList bfc = new ArrayList<>();
            ArrayList childGroups = new ArrayList();
            // Titles and child lists grow in step: each title added to tileLayersGr is paired with
            // one child list at the same index in childGroups, and a group with no matching
            // entries adds neither.
            ArrayList layers = ArchiveInfo.getLayers(layerInfoProvider, tileMapOnline, 6);
            ArrayList baLayers = new ArrayList<>();
            Iterator layerIterator = layers.iterator();
            Object tileLayers;
            ArchiveInfo entry;
            Iterator iterator;
            Object p;
            LayerItem provider;
            while (layerIterator.hasNext()) {
                tileLayers = layerIterator.next();
                entry = (ArchiveInfo) tileLayers;
                if (entry.srid == srid) {
                    baLayers.add(tileLayers);
                }
            }

            if (!baLayers.isEmpty()) {
                tileLayersGr.add(ctx.getString(R.string.tiled_overlays));
                iterator = baLayers.iterator();

                while (iterator.hasNext()) {
                    entry = (ArchiveInfo) iterator.next();
                    boolean setting = false;
                    // Locks are looked up only when not permitted; a permitted user sees every
                    // tiled layer unlocked.
                    if (!this.isPermitted) {
                        LayerAccessRules rules = this.accessRules;
                        setting = rules.isLocked(entry.key);
                    }

                    bfc.add(new LayerItem(entry, setting));
                }

                childGroups.add(bfc);
            }

            layers = ArchiveInfo.getLayers(layerInfoProvider, tileMapOnline, 4);
            if (!layers.isEmpty()) {
                tileLayers = new ArrayList<>();
                iterator = layers.iterator();

                while (iterator.hasNext()) {
                    p = iterator.next();
                    entry = (ArchiveInfo) p;
                    if (entry.srid == srid) {
                        ((ArrayList) tileLayers).add(p);
                    }
                }

                if (!((ArrayList) tileLayers).isEmpty()) {
                    tileLayersGr.add(ctx.getString(R.string.user_defined));
                    bfc = new ArrayList<>();
                    iterator = ((ArrayList) tileLayers).iterator();

                    while (iterator.hasNext()) {
                        entry = (ArchiveInfo) iterator.next();
                        // User-defined layers are never marked locked.
                        provider = new LayerItem(entry, false);
                        bfc.add(provider);
                    }

                    childGroups.add(bfc);
                }
            }

            OverlayManager manager = this.overlayManager;
            ArrayList userOverlays = manager != null
                    ? manager.getUserOverlays()
                    : null;
            if (userOverlays != null && !userOverlays.isEmpty()) {
                tileLayersGr.add(ctx.getString(R.string.overlays));
                ArrayList baFiles = new ArrayList();
                iterator = userOverlays.iterator();

                while (iterator.hasNext()) {
                    p = iterator.next();
                    Overlay overlay = (Overlay) p;
                    // Each overlay row keeps a reference to this fragment along with its overlay.
                    OverlayItem item = new OverlayItem(this, overlay);
                    baFiles.add(item);
                }

                childGroups.add(baFiles);
            }

            // Groups reach the adapter in the order tiled, user-defined, overlays, so a group's
            // index depends on which earlier groups were non-empty.
            OverlayListViewAdapter listAdapter = new OverlayListViewAdapter(ctx, inflater, tileLayersGr, childGroups);

            return listAdapter;
        }

        return adapter;
    }

    /**
     * Returns the flat row of the overlay's child within an expanded group, counted as in
     * syncSelection, and stores group and row in tmpPos; matching uses equals, and when nothing
     * matches or there is no adapter it returns -1 and leaves tmpPos untouched.
     */
    public final int indexOfOverlay(Overlay overlay, ChildPosition tmpPos) {
        int curIdx = 0;
        ExpandableListAdapter adapter;
        if ((adapter = this.listAdapter) != null) {
            for (int group = 0; group < adapter.getGroupCount(); ++group) {
                ++curIdx;
                if (getListView().isGroupExpanded(group)) {
                    int childCount = adapter.getChildrenCount(group);

                    for (int child = 0; child < childCount; ++child) {
                        Object e = adapter.getChild(group, child);
                        if (e instanceof OverlayItem && ((OverlayItem) e).value.equals(overlay)) {
                            tmpPos.groupPosition = group;
                            tmpPos.flatPosition = curIdx;
                            return curIdx;
                        }

                        ++curIdx;
                    }
                }
            }
        }

        return -1;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ExpandableListAdapter adapter;
        if ((adapter = this.listAdapter) != null) {
            Object child = adapter.getChild(groupPosition, childPosition);
            // Every child must be an OverlayListItem; a value that is neither ArchiveInfo nor
            // Overlay still consumes the click.
            OverlayListItem o = (OverlayListItem) child;
            if (o.value instanceof ArchiveInfo) {
                ListFragmentListener l =
                        this.listener;
                if (l != null) {
                    l.onItemClicked((ArchiveInfo) o.value);
                }

                // Checks are resynced after the listener has handled the layer.
                OverlayListFragment.this.syncSelection();
            } else if (o.value instanceof Overlay) {
                OverlayManager om = this.overlayManager;
                Overlay overlay = (Overlay) o.value;
                if (om != null) {
                    om.setOverlayVisible(overlay, !overlay.isVisible());
                }

                ChildPosition tmpPos = this.tmpPosition;
                indexOfOverlay(overlay, tmpPos);
                // Visibility is read back after toggling, so the row's check matches what the
                // manager applied.
                getListView().setItemChecked(tmpPos.flatPosition, overlay.isVisible());
            }

            // Returns true for any child once an adapter exists, marking the click as handled.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        TextView emptyView = this.emptyView;
        if (emptyView != null) {
            emptyView.setText(R.string.no_overlays_matching_baselayer_projection);
            return layout;
        } else {
            // If emptyView is still null after the base call, view creation fails through the
            // helper, naming tvEmpty.
            StringUtils2.throwUninitialized("tvEmpty");
            throw null;
        }
    }
}
