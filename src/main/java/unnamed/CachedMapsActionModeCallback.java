/*
 * Drives the cached maps list's contextual action bar. It takes a snapshot of the selected ids as
 * a long array when made, offers show on map, coverage, details, delete, restart and rename, and
 * acts on that snapshot when an item is tapped. Most actions use only the first or single selected
 * id, start another screen or dialog, and clear the list's selection. When the mode ends, it
 * resets the activity's task listener and drops the activity's references to the mode and to this
 * callback.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentManager;

import com.miberen.mapapp.CacheCoverageFragmentActivity;
import com.miberen.mapapp.CachedMapDetailsFragmentActivity;
import com.miberen.mapapp.CachedMapsListActivity;
import com.miberen.mapapp.SovietMilitaryMapsActivity;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.lrt.UpdateCachedMapInfoTask;
import com.miberen.mapapp.manager.BulkDownloadManager;
import com.miberen.sovietmaps.free.R;

import java.util.Collection;

/**
 * The cached maps list's action mode (TypedHelper's role for CachedMapsListActivity): it acts on
 * the maps picked when it was made.
 */
public final class CachedMapsActionModeCallback implements ActionMode.Callback {
    /**
     * The selected ids as a long[], fixed at construction, so later changes to the selection do
     * not reach the actions.
     */
    public final Object first;
    /**
     * The owning CachedMapsListActivity, cast back on each use.
     */
    public final Object second;

    public CachedMapsActionModeCallback(CachedMapsListActivity cachedMapsListActivity) {
        this.second = cachedMapsListActivity;
        this.first = ListUtils2.toLongArray((Collection) cachedMapsListActivity.selectedIds);
    }
@Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Item ids match the cases of onActionItemClicked; 1 is SHOW_AS_ACTION_IF_ROOM, so items
        // go in the bar as space allows and the rest go to the overflow.
        menu.add(0, 5, 0, R.string.show_on_map).setShowAsAction(1);
        menu.add(0, 2, 0, R.string.cache_coverage).setShowAsAction(1);
        menu.add(0, 6, 0, R.string.show_details).setShowAsAction(1);
        menu.add(0, 1, 0, R.string.delete).setShowAsAction(1);
        menu.add(0, 4, 0, R.string.restart).setShowAsAction(1);
        menu.add(0, 3, 0, R.string.edit_name).setShowAsAction(1);
        return true;
    }
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False: the menu built at creation stays as it is.
        return false;
    }
@Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        CachedMapsListActivity cachedMapsListActivity = (CachedMapsListActivity) this.second;
        // With nothing selected, no action runs and the tap is reported as unhandled.
        if (((long[]) this.first).length != 0) {
            // The null result used in the show-on-map check when no download is found.
            TiledMapLayer noLayer = null;
            switch (menuItem.getItemId()) {
                case 1:
                    {
                        long id = ArrayUtils.single((long[]) this.first);
                        BulkDownloadManager bulkMan = cachedMapsListActivity.bulkMan;
                        if (bulkMan == null) {
                            // throwUninitialized is expected to throw; throw null ends the branch
                            // anyway, so bulkMan is never used while null.
                            StringUtils2.throwUninitialized("bulkMan");
                            throw null;
                        }
                        // Deleting a map that still has cached tiles needs confirming: the dialog
                        // offers a checkbox, checked at first, for deleting the cached data too,
                        // and carries the id in a pass-through bundle so its result knows which
                        // download to delete.
                        if (bulkMan.hasCachedData(id)) {
                            DuplicateRouteDialogFragment confirmDialog = new DuplicateRouteDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", cachedMapsListActivity.getString(R.string.dlg_delete_confirm_msg));
                            bundle.putString("bt.pos.txt", cachedMapsListActivity.getString(R.string.delete));
                            bundle.putString("cb.text", cachedMapsListActivity.getString(R.string.delete_cached_data));
                            bundle.putBoolean("res.cb.state", true);
                            Bundle passThrough = new Bundle();
                            passThrough.putLong("com.miberen.mapapp.blkDlId", id);
                            bundle.putParcelable("com.miberen.mapapp.ptbundle", passThrough);
                            // The same number as the delete menu item.
                            bundle.putInt("action", 1);
                            confirmDialog.setArguments(bundle);
                            DialogUtils.show(cachedMapsListActivity.getSupportFragmentManager(), confirmDialog, false, "dialog");
                            return true;
                        }
                        BulkDownloadManager bulkMan2 = cachedMapsListActivity.bulkMan;
                        if (bulkMan2 == null) {
                            StringUtils2.throwUninitialized("bulkMan");
                            throw null;
                        }
                        // With no cached data, the record is deleted without asking.
                        bulkMan2.delete(id);
                        return true;
                    }
                case 2:
                    {
                        Intent intent = new Intent(cachedMapsListActivity, CacheCoverageFragmentActivity.class);
                        // Coverage uses the first selected id.
                        intent.putExtra("_id", ((long[]) this.first)[0]);
                        cachedMapsListActivity.startActivity(intent);
                        cachedMapsListActivity.clearSelection();
                        return true;
                    }
                case 3:
                    {
                        BulkDownloadManager bulkMan = cachedMapsListActivity.bulkMan;
                        if (bulkMan == null) {
                            StringUtils2.throwUninitialized("bulkMan");
                            throw null;
                        }
                        // Rename: the dialog suggests the map's current name and returns its
                        // result under the "rename" request key.
                        BulkDownloadManager.CachedMapInfo download = bulkMan.findById(ArrayUtils.single((long[]) this.first));
                        SuggestionDialogFragment dialog = new SuggestionDialogFragment();
                        Bundle args = new Bundle();
                        args.putString("requestKey", "rename");
                        args.putString("name.sug", download.getName());
                        args.putString("name.hint", cachedMapsListActivity.getString(R.string.name));
                        args.putLongArray("itemIds", (long[]) this.first);
                        args.putInt("action", 3);
                        dialog.setArguments(args);
                        FragmentManager supportFragmentManager = cachedMapsListActivity.getSupportFragmentManager();
                        // The result listener is set before the dialog shows and is tied to the
                        // activity's lifecycle, so it is removed when the activity is destroyed.
                        supportFragmentManager.setFragmentResultListener("rename", cachedMapsListActivity, new TaggedListener(cachedMapsListActivity, (byte) 5));
                        DialogUtils.show(supportFragmentManager, dialog, true, "dialog");
                        return true;
                    }
                case 4:
                    {
                        BulkDownloadManager bulkMan = cachedMapsListActivity.bulkMan;
                        if (bulkMan == null) {
                            StringUtils2.throwUninitialized("bulkMan");
                            throw null;
                        }
                        BulkDownloadManager.CachedMapInfo download = bulkMan.findById(((long[]) this.first)[0]);
                        // Restart needs the download to exist and the activity to be alive;
                        // canRestart shows a message and refuses while another long task runs,
                        // with 4, the restart item's id, passed as the action.
                        if (download != null && !cachedMapsListActivity.isFinishing() && !cachedMapsListActivity.isDestroyed()) {
                            if (CacheDirs.canRestart(cachedMapsListActivity, download.getId(), 4)) {
                                cachedMapsListActivity.clearSelection();
                                cachedMapsListActivity.startBulkProgress(download);
                            }
                        }
                        // break leads to the final return true, so the tap counts as handled even
                        // when nothing started.
                        break;
                    }
                case 5:
                    {
                        BulkDownloadManager bulkMan = cachedMapsListActivity.bulkMan;
                        if (bulkMan == null) {
                            StringUtils2.throwUninitialized("bulkMan");
                            throw null;
                        }
                        BulkDownloadManager.CachedMapInfo download = bulkMan.findById(((long[]) this.first)[0]);
                        // The map screen opens only when the download's layer can be resolved;
                        // otherwise the tap does nothing.
                        if ((download != null ? bulkMan.resolveLayer(cachedMapsListActivity, download) : noLayer) != null) {
                            AppUtils.getSpecifics(cachedMapsListActivity);
                            Intent intent = new Intent(cachedMapsListActivity, SovietMilitaryMapsActivity.class);
                            intent.setAction("android.intent.action.VIEW");
                            // SINGLE_TOP reuses a map activity already on top, which then gets
                            // this intent as a new one instead of a second copy being started.
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("com.miberen.view.what", "com.miberen.cached_layer");
                            intent.putExtra("blkDlId", download.getId());
                            cachedMapsListActivity.startActivity(intent);
                            cachedMapsListActivity.clearSelection();
                            return true;
                        }
                        break;
                    }
                case 6:
                    {
                        // Details reads the id under "blk_id", while the other screens take "_id"
                        // or "blkDlId"; each key must match what its screen reads.
                        Intent intent = new Intent(cachedMapsListActivity, CachedMapDetailsFragmentActivity.class);
                        intent.putExtra("blk_id", ArrayUtils.single((long[]) this.first));
                        cachedMapsListActivity.startActivity(intent);
                        cachedMapsListActivity.clearSelection();
                        return true;
                    }
                case 7:
                    {
                        ActionModeCallback longTaskHelper = cachedMapsListActivity.longTaskHelper;
                        if (longTaskHelper == null) {
                            StringUtils2.throwUninitialized("longTaskHelper");
                            throw null;
                        }
                        FragmentManager supportFragmentManager3 = cachedMapsListActivity.getSupportFragmentManager();
                        // Hands an UpdateCachedMapInfoTask for the first selected id to the
                        // long-task helper, along with the activity and its fragment manager.
                        longTaskHelper.run(cachedMapsListActivity, supportFragmentManager3, new UpdateCachedMapInfoTask(cachedMapsListActivity, new long[]{((long[]) this.first)[0]}));
                        return true;
                    }
                default:
                    // Ids not handled here are left to other handlers.
                    return false;
            }
            return true;
        }
        return false;
    }
@Override
    public void onDestroyActionMode(ActionMode mode) {
        CachedMapsListActivity cachedMapsListActivity = (CachedMapsListActivity) this.second;
        MapTaskHandler taskListener = cachedMapsListActivity.taskListener;
        // The activity's task listener may be null; only an existing one is reset.
        if (taskListener != null) {
            taskListener.reset();
        }
        cachedMapsListActivity.actionMode = null;
        cachedMapsListActivity.actionModeCallback = null;
    }
}
