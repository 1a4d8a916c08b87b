/*
 * A list screen for waypoints and folders, browsed one folder at a time. Items for currentFolderId
 * are loaded in a coroutine, sorted by the chosen order and shown through a WaypointAdapter. mode
 * comes from the launching intent's req_code and switches between normal list use and a picker.
 * Moving selected items, renaming and creating folders all go through the waypoint store, and each
 * is followed by a reload and re-sort of the current folder. The store is fetched in onCreate, so
 * the methods that use it throw if they run earlier.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.AddWaypointFromCoordinatesActivity;
import com.miberen.mapapp.EditWaypointActivity;
import com.miberen.mapapp.wizard.ImportGeoDataActivity;
import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class WaypointListFragment extends BaseListFragment implements ChildItemProvider, Filter.FilterListener {

    /**
     * Created anew in each onResume and stopped in onPause.
     */
    public PositionTracker positionTracker;
    public WaypointStore2 waypointManager;
    public LayoutInflater inflater;
    /**
     * Value 1 gives single choice and stops taps on plain waypoints from being passed on; any
     * non-zero value selects the picker action-mode callback; 0 is the normal list.
     */
    public int mode;

    /**
     * A static flag checked in onResume: when it is set, the list is refreshed once and the flag
     * is cleared.
     */
    public static boolean needsRefresh;

    public static final List<Integer> itemTypes = ListUtils.listOf(new Integer[]{1, 6, 7, 202});

    public WaypointAdapter adapter;

    public WaypointListFragment() {
        super(R.string.no_waypoints_yet);
    }

    @Override
    public final void saveOrder(long parentId) {
        Waypoint wp;

        // With nothing selected there is nothing to move and no reload.
        if (selectedItems.isEmpty()) return;

        Iterator it = selectedItems.iterator();
        it.getClass();
        // Each selected waypoint is re-parented in memory first, then updateWaypoints writes the
        // whole selection in one call.
        while (it.hasNext()) {
            Object obj = it.next();
            obj.getClass();
            wp = (Waypoint) obj;
            wp.parentId = parentId;
        }
        WaypointStore2 manager = waypointManager;
        if (manager != null) {
            manager.updateWaypoints(selectedItems);
        } else {
            // The store is set in onCreate; without it this path throws instead of saving.
            StringUtils2.throwUninitialized("wpMan");
            throw null;
        }
        // The current folder is reloaded and its sort order reapplied, so the list reflects the
        // new parents.
        loadItems(new String[]{String.valueOf(this.currentFolderId)}, null);
        applySortOrder(adapter, this.sortOrder);
        refreshList();
    }

    @Override
    public final BaseActionModeCallback createCallback() {
        BaseActionModeCallback listActionModeCallback;
        if (mode == 0) {
            listActionModeCallback = new ListActionModeCallback(this);
        } else {
            listActionModeCallback = new PickerActionModeCallback(this);
        }
        return listActionModeCallback;
    }

    @Override
    public final void openEditor(Object item) {
        Waypoint wp;
        wp = (Waypoint) item;
        Intent it = new Intent(getActivity(), EditWaypointActivity.class);
        it.putExtra("wpId", wp.id);
        startActivity(it);
    }

    @Override
    public final Object getItem(int pos) {
        if (adapter != null)
            return (Waypoint) adapter.getItem(pos);
        return null;
    }

    @Override
    public final void onFragmentResult(int requestCode, String text, long[] ids, Bundle bundle) {
        text.getClass();
        // Request 120 creates a folder named text in the current folder; 201 with exactly one id
        // renames that waypoint to text; any other result is ignored.
        if (requestCode != 120) {
            if (requestCode != 201 || ids == null || ids.length != 1) {
                return;
            }
            WaypointStore2 manager = waypointManager;
            if (manager != null) {
                Waypoint wp = manager.getWaypoint(ids[0]);
                // If the waypoint is missing the rename is skipped, but the list is still
                // reloaded.
                if (wp != null) {
                    wp.name = text;
                    manager = waypointManager;
                    if (manager != null) {
                        manager.updateAndNotify(wp);
                    } else {
                        StringUtils2.throwUninitialized("wpMan");
                        throw null;
                    }
                }
                loadItems(new String[]{String.valueOf(this.currentFolderId)}, null);
                applySortOrder(adapter, this.sortOrder);
                return;
            }
            StringUtils2.throwUninitialized("wpMan");
            throw null;
        }

        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        StoreHolder builder = WaypointStore2.waypointBuilder;
        FragmentActivity activity = requireActivity();
        activity.getClass();
        builder.getClass();
        Waypoint wp = StoreHolder.createFolder(activity, text);
        // Parenting the new folder to currentFolderId makes it appear in the reload below.
        wp.parentId = this.currentFolderId;
        WaypointStore2 manager = waypointManager;
        if (manager != null) {
            manager.insertWaypoint(wp, false);
        } else {
            StringUtils2.throwUninitialized("wpMan");
            throw null;
        }
        loadItems(new String[]{String.valueOf(this.currentFolderId)}, null);
        applySortOrder(adapter, this.sortOrder);
    }

    @Override
    public final List queryChildren(long parentId) {
        WaypointStore2 manager = waypointManager;
        if (manager != null) {
            // Returns the children of parentId ordered by itemType descending and then by name, so
            // higher itemType values come first.
            return WaypointStore2.queryWaypoints(manager, "parentId =?", new String[]{String.valueOf(parentId)}, "itemType DESC, name", 8);
        }
        StringUtils2.throwUninitialized("wpMan");
        throw null;
    }

    @Override
    public final int getPosition(Object item) {
        MultiViewAdapter localAdapter;

        Waypoint wp;
        wp = (Waypoint) item;
        localAdapter = adapter;
        if (localAdapter != null)
            return localAdapter.indexOfId(wp.id);

        return -1;
    }

    @Override
    public final String getCountText(int count) {
        // count is passed twice: once to pick the plural form and once as the format argument.
        String s = getResources().getQuantityString(R.plurals.waypoints, count, count);
        s.getClass();
        return s;
    }

    @Override
    public final ArrayList getItemsByIds(long[] ids) {
        WaypointStore2 manager = waypointManager;
        if (manager != null) {
            return manager.getWaypointsByIds(ids);
        }
        StringUtils2.throwUninitialized("wpMan");
        throw null;
    }

    @Override
    public final ArrayList queryChildrenList(long parentId) {
        WaypointStore2 manager = waypointManager;
        if (manager != null) {
            // The same query as queryChildren, returned as an ArrayList.
            return WaypointStore2.queryWaypoints(manager, "parentId =?", new String[]{String.valueOf(parentId)}, "itemType DESC, name", 8);
        }
        StringUtils2.throwUninitialized("wpMan");
        throw null;
    }

    @Override
    public final void loadItems(String[] parameter, ReloadCallback callback) {
        TaskDispatcher dispatcher = CoroutineDispatchers.dispatcher;
        // Loading runs in a coroutine on the shared dispatcher, so this returns before the items
        // arrive. Callers here pass the current folder id as the single parameter, and callback
        // may be null.
        CoroutineLauncher.launch(CoroutineScopes.create(dispatcher), null, new ViewTaskSuspendLambda(this, callback, parameter, null, (byte) 28), 3);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Only an OK result for request 16711715 that carries data is
        // handled; a null or empty sel.items array does nothing, and otherwise the ids go to a
        // background task.
        if (resultCode == -1 && requestCode == 16711715 && data != null) {
            try {
                long[] itemIds = data.getLongArrayExtra("sel.items");
                if (itemIds != null) {
                    if (itemIds.length == 0) return;
                    TaskDispatcher dispatcher = CoroutineDispatchers.dispatcher;
                    CoroutineLauncher.launch(CoroutineScopes.create(dispatcher), null, new SuspendTaskContinuation(this, itemIds, null, (byte) 14), 3);
                }
            } catch (Exception e) {
                int logLevel = Defaults2.logLevel;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Activity activity = getActivity();
        Intent intent = null;
        if (activity != null) {
            intent = activity.getIntent();
        }
        if (intent != null) {
            // With no intent or no extra, mode stays 0, the normal list.
            mode = intent.getIntExtra("req_code", 0);
        }

        SingletonHolder holder = WaypointStore2.waypointBuilder;
        Context appContext = requireContext().getApplicationContext();
        appContext.getClass();
        // The store is obtained with the application context rather than the activity.
        waypointManager = (WaypointStore2) holder.getInstance(appContext);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.getClass();
        inflater.getClass();
        super.onCreateOptionsMenu(menu, inflater);

        // All items share group 100, and their ids match the cases in onOptionsItemSelected.
        // showAsAction 1 is SHOW_AS_ACTION_IF_ROOM and 0 is NEVER, so Select all always stays in
        // the overflow.
        menu.add(100, 104, 0, R.string.Import).setIcon(R.drawable.jk_tb_import_vector_daynight).setShowAsAction(1);
        menu.add(100, 105, 0, R.string.add_waypoint).setIcon(R.drawable.jk_tb_add_waypoint_vector_daynight).setShowAsAction(1);
        menu.add(100, 120, 0, R.string.new_folder).setIcon(R.drawable.jk_tb_new_folder_vector_daynight).setShowAsAction(1);
        SubMenu m = menu.addSubMenu(100, 130, 0, R.string.order_by);
        m.add(0, 131, 0, R.string.date);
        m.add(0, 132, 0, R.string.name);
        m.add(0, 133, 0, R.string.distance);
        m.getItem().setIcon(R.drawable.jk_tb_sort_vector_daynight);
        m.getItem().setShowAsAction(1);
        menu.add(100, 108, 0, R.string.select_all).setShowAsAction(0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.getClass();
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        this.inflater = inflater;
        // ListView choice mode 2 is CHOICE_MODE_MULTIPLE and 1 is CHOICE_MODE_SINGLE; only mode 1
        // gets single choice.
        getItemListView().setChoiceMode(mode != 1 ? 2 : 1);

        return getContentView();
    }

    @Override
    public final void onFilterComplete(int count) {
        // Only an empty result changes the empty text; a later filter that finds items does not
        // reset it.
        if (count == 0) {
            getEmptyTextView().setText(getString(R.string.no_items_matching_filter));
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Waypoint item = null;
        parent.getClass();
        view.getClass();
        if (adapter != null) {
            item = (Waypoint) adapter.getItem(position);
        }
        // In picker mode 1 a tap on a plain waypoint is not passed on; folders, missing items and
        // every tap in other modes go to the base handler.
        if ((item == null || item.isFolder) || mode != 1) {
            super.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getClass();
        switch (item.getItemId()) {
            case 104:
                FragmentActivity activity = requireActivity();
                activity.getClass();
                DialogUtils.launchImport(activity, ImportGeoDataActivity.GPS_EXTENSIONS, null);
                return true;
            case 105:
                Intent it = new Intent(getActivity(), AddWaypointFromCoordinatesActivity.class);
                FragmentActivity activity2 = getActivity();
                if (activity2 != null) {
                    // The activity starts only when the fragment is attached; either way the menu
                    // item counts as handled.
                    activity2.startActivity(it, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                }
                return true;
            case 108:
                int cnt = getItemListView().getCount();
                // Every row is checked and sorted into selectedFolders or selectedItems by
                // isFolder, and onSelectionChanged then runs once for the whole batch.
                for (int i = 0; i < cnt; i++) {
                    Object itemAtPosition = getItemListView().getItemAtPosition(i);
                    itemAtPosition.getClass();
                    Waypoint wp = (Waypoint) itemAtPosition;
                    if (wp.isFolder) {
                        selectedFolders.add(wp);
                    } else {
                        selectedItems.add(wp);
                    }
                    getItemListView().setItemChecked(i, true);
                }
                onSelectionChanged();
                return true;
            case 131:
                // Sort codes 0, 1 and 2 match the date, name and distance submenu entries.
                applySortOrder(adapter, 0);
                return true;
            case 132:
                applySortOrder(adapter, 1);
                return true;
            case 133:
                applySortOrder(adapter, 2);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();

        PositionTracker pt = positionTracker;
        if (pt != null) {
            pt.stop();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        positionTracker = new PositionTracker(Objects.requireNonNull(requireContext()), null);
        if (needsRefresh) {
            refreshList();
            needsRefresh = false;
        }
    }
}
