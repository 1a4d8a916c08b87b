package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miberen.mapapp.SovietMilitaryMapsActivity;
import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored routes of one folder, with the list action mode of the route list; folders come
 * before routes.
 */
public class RouteListFragment extends BaseListFragment {
    /** Menu ids a selected folder disables: show on map, start, details, copy, export, share. */
    public static final List<Integer> MULTI_SELECT_DISABLED_IDS = ListUtils.listOf(new Integer[]{1, 2, 14, 7, 11, 12});
    public RouteDatabase routeDatabase;
    public ArrayAdapter<Object> adapter;
    public PositionTracker positionTracker;

    public RouteListFragment() {
        // The text shown while the folder is empty.
        super(R.string.no_routes_yet);
    }

    /** The map shows the routes of the ids ("com.miberen.view.route"). */
    public final void showRoutesOnMap(long[] routeIds) {
        Context context = requireContext();
        Intent intent = new Intent(context, SovietMilitaryMapsActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("com.miberen.view.what", "com.miberen.view.route");
        intent.putExtra("routeIds", routeIds);
        startActivity(intent);
    }

    public final List queryChildren(long parentId) {
        // Ordered by name. parentId is bound as an argument, not written into the SQL.
        return routeDatabase.queryRoutes("parentId=?", "name", null, new String[]{String.valueOf(parentId)});
    }

    public final ArrayList getItemsByIds(long[] ids) {
        ArrayList list = new ArrayList();
        for (long id : ids) {
            // Each id is boxed to a Long.
            list.add(id);
        }
        return routeDatabase.loadRoutesByIds(list);
    }

    public final String getCountText(int count) {
        return getResources().getQuantityString(R.plurals.routes, count, count);
    }

    public final ArrayList queryChildrenList(long parentId) {
        return routeDatabase.queryRoutes("parentId=?", "name", null, new String[]{String.valueOf(parentId)});
    }

    /** Shows the routes of the folder, folders first. */
    @Override
    public void loadItems(String[] parameter, ReloadCallback callback) {
        // With no parameter, the current folder reloads. A parameter that is not a number throws
        // NumberFormatException.
        long parentId = parameter != null && parameter.length > 0 ? Long.parseLong(parameter[0]) : currentFolderId;
        currentFolderId = parentId;
        ArrayList routes = queryChildrenList(parentId);
        // A new adapter on each load. The activated layout marks the chosen rows.
        adapter = new ArrayAdapter<Object>(requireContext(), android.R.layout.simple_list_item_activated_1, routes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // The row shows the item's name, not its toString().
                row.setText(nameOf(getItem(position)));
                return row;
            }

            @Override
            public long getItemId(int position) {
                // Ids come from the items, so the list can keep checked ids across reloads. That
                // needs hasStableIds to stay true.
                return idOf(getItem(position));
            }

            @Override
            public boolean hasStableIds() {
                return true;
            }
        };
        // The adapter is set before the callback, so the callback sees the new items.
        getItemListView().setAdapter(adapter);
        if (callback != null) {
            callback.onReloaded();
        }
    }

    @Override
    public Object getItem(int pos) {
        // Before the first load there is no adapter, so this returns null here and -1 below.
        return adapter != null ? adapter.getItem(pos) : null;
    }

    @Override
    public int getPosition(Object item) {
        return adapter != null ? adapter.getPosition(item) : -1;
    }

    @Override
    public BaseActionModeCallback createCallback() {
        return new ListActionModeCallback(this);
    }

    /** Moves the selected routes into the folder. */
    @Override
    public void saveOrder(long parentId) {
        // Each selected item gets the new parent in its own update.
        for (Object item : selectedItems) {
            ContentValues values = new ContentValues();
            values.put("parentId", parentId);
            routeDatabase.database.update("routes", values, "_id=?", new String[]{String.valueOf(idOf(item))});
        }
        // Reloads so that moved items leave this folder's list.
        refreshList();
    }

    /** A route is edited by renaming it. */
    @Override
    public void openEditor(Object item) {
        RenameDialogFragment dialog = new RenameDialogFragment();
        Bundle args = new Bundle();
        // One id. The new name comes back with it under request 201.
        args.putLongArray("itemIds", new long[]{idOf(item)});
        args.putString("name.sug", nameOf(item));
        args.putString("name.hint", getString(R.string.name));
        dialog.setArguments(args);
        dialog.setTargetFragment(this, 201);
        DialogUtils.showDialog(this, dialog);
    }

    /** 120: a new folder of that name here; 201: the one route or folder of the ids gets that name. */
    @Override
    public void onFragmentResult(int requestCode, String text, long[] ids, Bundle bundle) {
        if (requestCode == 120) {
            // The new folder goes into the folder being shown.
            routeDatabase.createFolder(requireContext(), text, null, currentFolderId);
        } else if (requestCode == 201 && ids != null && ids.length == 1) {
            ContentValues values = new ContentValues();
            values.put("name", text);
            routeDatabase.database.update("routes", values, "_id=?", new String[]{String.valueOf(ids[0])});
        }
        refreshList();
    }

    /**
     * The action mode's confirmations: 2 copies the route ("routeId", reversed when "checked"),
     * 16711715 deletes the routes of "sel.items" off the main thread (MultiTaskSuspendLambda kind
     * 14, which then clears the choices, reloads and says so); the list drops its selection and
     * reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Any other result, or missing data, leaves the selection as it
        // is.
        if (resultCode != -1 || data == null) {
            return;
        }
        // The selection is dropped before either action runs.
        selectedItems.clear();
        selectedFolders.clear();
        if (requestCode == 2) {
            // The id is -1 when the extra is missing.
            routeDatabase.copyRoute(data.getLongExtra("routeId", -1L), data.getBooleanExtra("checked", false));
        } else if (requestCode == 16711715) {
            CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null,
                    new MultiTaskSuspendLambda(this, data.getLongArrayExtra("sel.items"), null, (byte) 14), 3);
            // Returns early: clearing choices and reloading wait for the deleting task.
            return;
        }
        getItemListView().clearChoices();
        onSelectionChanged();
        refreshList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Application context, since the shared database outlives this fragment.
        routeDatabase = RouteDatabase.holder.getInstance(requireContext().getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new tracker on each resume, stopped in onPause.
        positionTracker = new PositionTracker(requireContext(), null);
        if (routesChanged) {
            // Cleared before reloading, so one change causes one reload. Being static, the first
            // instance to resume clears it for all.
            routesChanged = false;
            refreshList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (positionTracker != null) {
            positionTracker.stop();
        }
    }

    /** Set when routes changed on another screen: the list reloads when it shows again. */
    public static boolean routesChanged;
}
