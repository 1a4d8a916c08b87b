/*
 * Lists the tracks and folders of the current folder from a TrackDatabase and handles moving,
 * renaming, new folders, sorting, date-range statistics and route conversion. onCreateView must
 * run first, because it fetches trackManager from TrackDatabase.holder and most methods throw or
 * return early while that field is null. Each change writes to the database, then loadItems
 * rereads currentFolderId in the chosen sort order and rebuilds the adapter that getItem and
 * getPosition read. Dialog and activity answers come back through onFragmentResult and
 * onActivityResult by request code.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.EditTrackActivity;
import com.miberen.mapapp.wizard.ImportGeoDataActivity;
import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TrackListFragment extends BaseListFragment {

    public final static List<Integer> trackTypeIds;

    public MultiViewAdapter adapter;
    public LayoutInflater layoutInflater;
    public TrackDatabase trackManager;

    static {
        trackTypeIds = ListUtils.listOf(202, 2);
    }

    /**
     * Starts true, so the first onResume after the class loads refreshes the list; onResume then
     * clears it, and setting it true again forces one more refresh.
     */
    public static boolean reloadPending = true;

    public TrackListFragment() {
        super(R.string.no_tracks_yet);
    }

    @Override
    public final void saveOrder(long tfId) {
        // With no selection, nothing is written or reloaded.
        if (this.selectedItems.isEmpty()) {
            return;
        }

        // The cast is unchecked, so a selected element that is not a TrackInfo fails in the
        // parentId loop below.
        ArrayList<TrackInfo> trackInfos = (ArrayList) this.selectedItems;

        Iterator it = trackInfos.iterator();
        while (it.hasNext()) {
            ((TrackInfo) it.next()).parentId = tfId;
        }

        TrackDatabase trackDatabase = this.trackManager;
        if (trackDatabase == null) {
            StringUtils.fail("trackMan");
            throw new RuntimeException();
        } else {
            SQLiteDatabase db = trackDatabase.database;
            // All row updates share one transaction, and the finally block ends it whether or not
            // the loop throws.
            db.beginTransaction();

            try {
                try {
                    ContentValues cv = new ContentValues();
                    Iterator it1 = trackInfos.iterator();

                    while (it1.hasNext()) {
                        TrackInfo item = (TrackInfo) it1.next();
                        cv.put("parentId", item.parentId);
                        db.update("tracks", cv, "_id=?", new String[]{String.valueOf(item.id)});
                    }
                } catch (Exception e) {
                    int thisLogger1 = Defaults2.logLevel;
                }

                // Also reached after an update failure is caught, so rows updated before that
                // failure are committed.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // Reloads the folder being shown, so moved items leave the view when tfId differs from
            // currentFolderId.
            this.loadItems(new String[]{String.valueOf(this.currentFolderId)}, null);
            this.applySortOrder(this.adapter, this.sortOrder);
            super.refreshList();
        }
    }

    @Override
    public final BaseActionModeCallback createCallback() {
        return new ListActionModeCallback(this);
    }

    @Override
    public final void openEditor(Object item) {
        TrackInfo trackInfo = (TrackInfo) item;
        // The editor receives the track's id under the "trackId" extra.
        Intent intent = new Intent(this.getActivity(), EditTrackActivity.class);
        intent.putExtra("trackId", trackInfo.id);
        this.startActivity(intent);
    }

    @Override
    public final FileNode getItem(int index) {
        ArrayAdapter arrayAdapter = this.adapter;
        // Returns null before loadItems has built an adapter.
        return arrayAdapter != null ? (TrackInfo) arrayAdapter.getItem(index) : null;
    }

    @Override
    public final void onFragmentResult(int requestCode, String result, long[] itemIds, Bundle arguments) {
        // Code 120 creates a folder named result inside the current folder, and 201 renames the
        // one track in itemIds to result. Other codes, and 201 with null, zero or several ids, do
        // nothing.
        switch (requestCode) {
            case 120:
                // Duration 0 is Toast.LENGTH_SHORT; the toast shows the text of result.
                Toast.makeText(this.getActivity(), result, 0).show();
                TrackDatabase localTrackMan = this.trackManager;
                if (localTrackMan == null) {
                    StringUtils.fail("trackMan");
                    throw new RuntimeException();
                }

                // The folder is created inside the folder being shown.
                localTrackMan.createFolder(this.requireContext(), result, null, this.currentFolderId);
                this.loadItems(new String[]{String.valueOf(this.currentFolderId)}, null);
                this.applySortOrder(this.adapter, this.sortOrder);
                return;
            case 201:
                if (itemIds != null && itemIds.length == 1) {
                    TrackDatabase trackManager = this.trackManager;
                    if (trackManager != null) {
                        TrackInfo trackItem = (TrackInfo) trackManager.getTrackById(itemIds[0]);
                        // A track id with no row is not renamed, but the list is still reloaded.
                        if (trackItem != null) {
                            trackItem.name = result;
                            TrackDatabase localTrackMan2 = this.trackManager;
                            if (localTrackMan2 == null) {
                                StringUtils.fail("trackMan");
                                throw new RuntimeException();
                            }

                            localTrackMan2.updateTrack(trackItem);
                        }

                        this.loadItems(new String[]{String.valueOf(this.currentFolderId)}, null);
                        this.applySortOrder(this.adapter, this.sortOrder);
                    } else {
                        StringUtils.fail("trackMan");
                        throw new RuntimeException();
                    }
                }
            default:
        }
    }

    @Override
    public final List queryChildren(long id) {
        TrackDatabase trackManager = this.trackManager;
        if (trackManager != null) {
            // Orders by itemType descending, then by name; queryChildrenList runs the same query.
            return trackManager.queryTracks("parentId =?", new String[]{String.valueOf(id)}, "itemType DESC, name");
        } else {
            StringUtils.fail("trackMan");
            throw new RuntimeException();
        }
    }

    @Override
    public final int getPosition(Object item) {
        TrackInfo trackInfo = (TrackInfo) item;
        MultiViewAdapter localAdapter;
        if ((localAdapter = this.adapter) != null) {
            // Looks the item up by id rather than by reference, so a reloaded copy of the same
            // track still resolves. With no adapter yet, this throws.
            return localAdapter.indexOfId(trackInfo.id);
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public final String getCountText(int size) {
        // size is passed both as the quantity that picks the plural form and as the format
        // argument.
        String quantityString = this.getResources().getQuantityString(R.plurals.tracks, size, size);
        return quantityString;
    }

    @Override
    public final ArrayList getItemsByIds(long[] ids) {
        // Null or empty ids return null rather than an empty list and never reach the database.
        if (ids != null && !(ids.length == 0)) {
            TrackDatabase trackManager = this.trackManager;
            if (trackManager == null) {
                StringUtils.fail("trackMan");
                throw new RuntimeException();
            }

            return trackManager.queryTracksByIds(ArrayUtils.toList(ids));
        } else {
            return null;
        }
    }

    @Override
    public final ArrayList queryChildrenList(long parentId) {
        TrackDatabase trackManager = this.trackManager;
        if (trackManager != null) {
            return trackManager.queryTracks("parentId =?", new String[]{String.valueOf(parentId)}, "itemType DESC, name");
        } else {
            StringUtils.fail("trackMan");
            throw new RuntimeException();
        }
    }

    @Override
    public final void onActivityResult(int reqCode, int resCode, Intent extra) {
        // -1 is Activity.RESULT_OK; canceled and other results are ignored.
        if (resCode == -1) {
            switch (reqCode) {
                case 303:
                    if (extra == null) {
                        break;
                    }

                    // A missing extra reads as -1; for example, a missing end_ts gives the range
                    // time <= -1.
                    long sTime = extra.getLongExtra("start_ts", -1L);
                    long eTime = extra.getLongExtra("end_ts", -1L);
                    TrackDatabase trackManager = this.trackManager;
                    if (trackManager != null) {
                        // Both bounds are inclusive, and the tracks come back oldest first.
                        List tracks = trackManager.queryTracks("time >=? AND time <=?", new String[]{String.valueOf(sTime), String.valueOf(eTime)}, "time ASC");
                        ArrayList trackIds = new ArrayList();
                        Iterator it = tracks.iterator();

                        while (it.hasNext()) {
                            TrackInfo item = (TrackInfo) it.next();
                            trackIds.add(item.id);
                        }

                        TracksStatsFragment frag = new TracksStatsFragment();
                        Bundle args = new Bundle();
                        // The boxed ids are unboxed into a long[] because Bundle.putLongArray
                        // takes a primitive array.
                        Long[] trackIdsArray = (Long[]) trackIds.toArray(new Long[0]);
                        long[] v = new long[trackIdsArray.length];

                        for (int i = 0; i < v.length; ++i) {
                            v[i] = trackIdsArray[i];
                        }

                        args.putLongArray("trackIds", v);
                        frag.setArguments(args);
                        DialogUtils.showDialog(this.getActivity(), frag, "dialog");
                    } else {
                        StringUtils.fail("trackMan");
                        throw new RuntimeException();
                    }
                    break;
                // Starts a task on the IO dispatcher with the ids selected at the moment the
                // result arrives.
                case 16711715:
                    long[] selectedIds = TrackListFragment.this.getSelectedIds();
                    TaskDispatcher main = CoroutineDispatchers.MAIN;
                    CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.IO), null, new SuspendTaskContinuation(TrackListFragment.this, selectedIds, null, (byte) 6), 3);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Action flag 1 is SHOW_AS_ACTION_IF_ROOM. Item 100 is handled in onOptionsItemSelected,
        // item 120 falls through to the base class there, and sub-items 131 to 133 select sort
        // orders 0, 1 and 2.
        menu.add(101, 100, 0, R.string.import_track).setIcon(R.drawable.jk_tb_import_vector_daynight).setShowAsAction(1);
        menu.add(101, 120, 0, R.string.new_folder).setIcon(R.drawable.jk_tb_new_folder_vector_daynight).setShowAsAction(1);
        SubMenu sub = menu.addSubMenu(101, 130, 0, R.string.order_by);
        sub.add(0, 131, 0, R.string.date);
        sub.add(0, 132, 0, R.string.name);
        sub.add(0, 133, 0, R.string.distance);
        // A SubMenu's getItem returns the entry that opens it, so the icon and action flag apply
        // to the order-by entry.
        MenuItem sortMenuItem = sub.getItem();
        sortMenuItem.setIcon(R.drawable.jk_tb_sort_vector_daynight);
        sortMenuItem.setShowAsAction(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        // trackManager is first set here, so methods that need it and run before the view exists
        // fail or return early.
        trackManager = (TrackDatabase) TrackDatabase.holder.get(this.requireContext().getApplicationContext());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 100:
                FragmentActivity act = this.requireActivity();
                act.getClass();
                act.startActivity(new Intent(act, ImportGeoDataActivity.class));
                return true;
            case 131:
                this.applySortOrder(this.adapter, 0);
                return true;
            case 132:
                this.applySortOrder(this.adapter, 1);
                return true;
            case 133:
                this.applySortOrder(this.adapter, 2);
                return true;
            // Opens a date-range dialog seeded with the MIN and MAX aggregates. setTargetFragment
            // sends its answer back to onActivityResult under request code 303.
            case 140:
                DateRangeDialog dlg = new DateRangeDialog();
                Bundle arguments = new Bundle();
                TrackDatabase trackManager = this.trackManager;
                if (trackManager == null) {
                    StringUtils.fail("trackMan");
                    throw new RuntimeException();
                }

                long minTs = trackManager.queryAggregate(new AggregateSpec("MIN"));
                TrackDatabase trackDb = this.trackManager;
                if (trackDb == null) {
                    StringUtils.fail("trackMan");
                    throw new RuntimeException();
                }

                long maxTs = trackDb.queryAggregate(new AggregateSpec("MAX"));
                arguments.putLong("start_ts", minTs);
                arguments.putLong("end_ts", maxTs);
                dlg.setArguments(arguments);
                dlg.setTargetFragment(this, 303);
                DialogUtils.showDialog(this.getActivity(), dlg, "dialog");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();

        // The refresh runs once per pending flag, which is then cleared so later resumes skip it.
        if (TrackListFragment.reloadPending) {
            super.refreshList();
            TrackListFragment.reloadPending = false;
        }
    }

    public final void convertToRoute(long trackId, boolean reverse) {
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return;
        }

        Context appContext = activity.getApplicationContext();
        // Lock the screen to its current orientation
        if (activity.getRequestedOrientation() == -1 || activity.getRequestedOrientation() == 3 || activity.getRequestedOrientation() == 2) {
            int o = activity.getResources().getConfiguration().orientation;
            switch (o) {
                case Configuration.ORIENTATION_PORTRAIT:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Configuration.ORIENTATION_SQUARE:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } else {
            activity.setRequestedOrientation(activity.getRequestedOrientation());
        }

        ActionDispatcher listenerRef = new ActionDispatcher(this, (byte) 2);
        TrackDatabase mgr = (TrackDatabase) TrackDatabase.holder.get(appContext);
        TaskDispatcher main = CoroutineDispatchers.MAIN;
        // The reload task runs on the IO dispatcher and receives the application context, a
        // dispatcher bound to this fragment, the database, the track id and the reverse flag.
        CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.IO), null, new TrackReloadTask(appContext, listenerRef, mgr, trackId, reverse, null), 3);
    }

    /** Menu ids a selected folder disables: show on map, details, export, share, convert to route, track back. */
    public static final List<Integer> MULTI_SELECT_DISABLED_IDS = ListUtils.listOf(new Integer[]{1, 2, 5, 6, 11, 12});
    /**
     * Reads the tracks and folders of the folder (parameter[0]) in the chosen order (0 date,
     * 1 name, 2 distance) and shows them.
     */
    @Override
    public final void loadItems(String[] parameter, ReloadCallback callback) {
        TrackDatabase db = this.trackManager;
        FragmentActivity activity = this.getActivity();
        // Returns without running the callback when the database or activity is missing.
        if (db == null || activity == null) {
            return;
        }
        // parameter[0] must parse as a long, or NumberFormatException is thrown. It becomes
        // currentFolderId, which the reload calls in this class pass back in.
        currentFolderId = Long.parseLong(parameter[0]);
        // Any sort order other than 1 or 2 falls back to time descending.
        String order = sortOrder == 1 ? "name" : sortOrder == 2 ? "distance DESC" : "time DESC";
        ArrayList tracks = db.queryTracks("parentId =?", parameter, order);
        // A new adapter is built on each load, so getItem and getPosition always reflect the
        // latest load.
        adapter = new MultiViewAdapter(android.R.layout.simple_list_item_1, activity, tracks);
        // Without a list view the adapter is still kept, and the callback runs in either case.
        if (getItemListView() != null) {
            getItemListView().setAdapter(adapter);
        }
        if (callback != null) {
            callback.onReloaded();
        }
    }
}
