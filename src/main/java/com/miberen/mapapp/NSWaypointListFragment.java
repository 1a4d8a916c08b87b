/*
 * Shows waypoints from WayPointDb in a checkable list, one folder level at a time: folderId
 * filters rows by parentId, with -1 as the top level, and openFolder and closeFolder switch levels
 * with a header and fade animations. loadWayPoints rebuilds the adapter and then sorts it by date,
 * name or distance; DistanceSortTask does the sorting when a last known location exists. Menu
 * items, dialogs and the action mode act on the checked rows, which are read again through
 * getCheckedWayPoints when a dialog result or a callback arrives. The "req.code" intent extra
 * chooses list or pick mode, and that changes the choice mode, the action mode callback and what a
 * tap does. Sort order, the open folder and the checked positions are kept across recreation
 * through the saved state bundle.
 */
package com.miberen.mapapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.actionbarsherlock.widget.SearchView;

import de.miberen.tilemapview.model.WayPoint;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class NSWaypointListFragment extends BaseWayPointListFragment
        implements Filter.FilterListener, com.miberen.mapapp.dlg.NameDialogListener, com.miberen.mapapp.dlg.FolderDialogListener, WayPointFragmentListener {

    /**
     * Six integer values added once in the static initializer and shared by every instance of the
     * fragment.
     */
    static final ArrayList presetTypes;

    static {
        presetTypes = new ArrayList();
        presetTypes.add(2);
        presetTypes.add(5);
        presetTypes.add(6);
        presetTypes.add(7);
        presetTypes.add(8);
        presetTypes.add(9);
    }

    private LayoutInflater layoutInflater;
    /**
     * Last known location taken at the latest load. It is null when none is known, which hides the
     * distance sort item and skips DistanceSortTask.
     */
    Location currentLocation;
    WayPointAdapter listAdapter;
    WayPointDb wayPointDb;
    SearchView searchView;
    /**
     * 0 is date, 1 is name and 2 is distance, matching the cases in sortList and menu ids 101 to
     * 103.
     */
    int sortOrder = 0;
    /**
     * Set from the "req.code" intent extra in onCreate. 1 gives single-choice pick mode and the
     * default 0 gives multi-choice list mode.
     */
    int requestCode = 0;
    /**
     * Filled in onActivityCreated from saved state and checked again in onResume once the list has
     * been loaded.
     */
    private int checkedPositions[];
    private ListView listView;
    private View listContainer;
    private View rootView;
    private View folderHeaderContainer;
    private View folderLeftBorder;
    private TextView folderHeaderText;
    private MenuItem filterMenuItem;
    private TextView emptyText;
    /**
     * Id of the open folder, used as the parentId filter. -1 stands for the top level, where no
     * folder header is shown.
     */
    private long folderId = -1;
    /**
     * Open folder kept next to folderId so it can be parcelled into saved state and reopened in
     * onResume. It is null at the top level.
     */
    private WayPoint folderWayPoint;

    public NSWaypointListFragment() {
        super();
    }

    @Override
    ActionMode.Callback createActionModeCallback() {
        // Zero means list mode. Every other request code gets the pick callback, not only 1.
        if (requestCode == 0) {
            return new ListActionModeCallback(this);
        } else {
            return new PickActionModeCallback(this);
        }
    }

    /**
     * Export the waypoints to a file.
     */
    private void exportToFile(String fileName, long[] wpIds) {
        File destFolder = AdManager.getExportDir(getActivity());

        // fileName is null when showNameDialog exports a single waypoint without asking for a
        // name.
        com.miberen.mapapp.export.WayPointFileExporter exporter = new com.miberen.mapapp.export.WayPointFileExporter(getActivity(), destFolder, fileName, wpIds);
        com.miberen.mapapp.export.ExportRunner.run(getActivity(), exporter, new ExportFinishedCallback(this, exporter), R.string.export);
    }

    /**
     * Load the waypoints matching the passed params and show them in the list.
     */
    private void loadWayPoints(String whereClause, String[] whereParams) {
        // The location is read again on every load, so distances and the distance sort item follow
        // the newest fix.
        currentLocation = de.miberen.tilemapview.util.LocationUtils.getLastKnownLocation(getActivity().getApplicationContext());
        wayPointDb = WayPointDb.getInstance(getActivity().getApplicationContext());

        // No orderBy is passed, because the sort step below sets the order.
        ArrayList wpList = wayPointDb.getWayPoints(whereClause, whereParams, null);
        // A null result leaves the previous adapter and list in place.
        if (wpList != null) {
            listAdapter = new WayPointAdapter(getActivity().getApplicationContext(), layoutInflater, R.layout.ns_listitem_waypoint, wpList);
            listAdapter.setLocation(currentLocation);
            listAdapter.setListener(this);
            setListAdapter(listAdapter);

            // With a location, DistanceSortTask sorts in the background. Without one, the stored
            // sortOrder is applied at once.
            if (currentLocation != null)
                new DistanceSortTask(this, wpList).execute((Void) null);
            else
                sortList(sortOrder);

            FragmentActivity activity = getActivity();
            // The menu is rebuilt because item visibility depends on the new item count and the
            // location.
            activity.supportInvalidateOptionsMenu();
        }
    }

    private void confirmDelete(long[] wpIds) {
        com.miberen.mapapp.dlg.ConfirmDialog confirmDelDlg = new com.miberen.mapapp.dlg.ConfirmDialog();
        Bundle args = new Bundle();
        args.putInt("action", 1);

        int cnt = wpIds.length;
        // Only the count reaches the message, so 3 ids give the plural string for 3. The ids
        // themselves are not passed to the dialog.
        args.putString("msg", TextHelper.format(getActivity(), R.string.qst_delete_0, new Object[]{getResources().getQuantityString(R.plurals.waypoints, cnt, cnt)}));
        args.putString("bt.pos.txt", getString(R.string.delete));
        confirmDelDlg.setArguments(args);
        // Request code 1 ties the confirmation to case 1 of onActivityResult, which deletes the
        // rows that are checked at that moment.
        confirmDelDlg.setTargetFragment(this, 1);

        DialogHelper.show(this, confirmDelDlg);
    }

    /**
     * If in select mode, send the item back to the parent.
     */
    private void selectWayPoint(WayPoint wp) {
        // The picker closes only when WayPointPicker accepts the waypoint. When embedded, the
        // fragment removes itself; when standalone, the host activity finishes.
        boolean canSelect = WayPointPicker.deliver(getActivity(), pickTarget, wp);
        if (canSelect) {
            if (embedded) {
                // this is running as embedded fragment
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(this);
                ft.commit();

            } else {
                // we are within a standalone activity -> finish-up
                getActivity().finish();
            }
        }
    }

    /**
     * Send the list of waypoints to the caller.
     * If not running embedded, the checked waypoints are shown in the map activity.
     */
    private void sendWayPoints(ArrayList items) {
        FragmentActivity activity = getActivity();

        // When embedded, the given items go to the host if it implements WayPointListReceiver, and
        // otherwise nothing happens.
        if (embedded) {
            if (activity instanceof WayPointListReceiver) {
                ((WayPointListReceiver) activity).receiveWayPoints(items);
            }

        } else {
            // When standalone, the checked rows are read from the list rather than taken from
            // items.
            ArrayList checkedWps = getCheckedWayPoints();
            int size = checkedWps.size();
            // With no checked rows, no map activity is started.
            if (size > 0) {
                // The checked waypoints reach the map through a static field instead of the
                // intent. returnIntent lets the map come back to this activity's class.
                WayPointViewData.wayPoints = checkedWps;

                BaseMapActivity.returnIntent = new Intent(activity ,activity.getClass());
                Intent i = new Intent(activity, AdManager.getConfig(activity).getMapActivityClass());
                i.setAction(Intent.ACTION_VIEW);
                i.putExtra("mapdroid.view.what", "miberen.view.wpoint");
                startActivity(i);
            }
        }
    }

    private void startEditActivity(long wpId) {
        Intent i = new Intent(getActivity(), NSEditWaypointActivity.class);
        i.putExtra("wpId", wpId);
        startActivity(i);
    }

    private void navigateTo(WayPoint wp) {
        // The navigation URI is built from the coordinates, for example q=52.5,13.4. Any exception
        // is logged and shown as a toast, including a waypoint without a location or no app that
        // handles the URI.
        try {
            Location loc = wp.getLocation();
            double lat = loc.getLatitude();
            double lng = loc.getLongitude();
            Uri uri = Uri.parse("google.navigation:q=" + lat + "," + lng );
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            ExceptionLogger.log(e);
            Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Final callback to delete the selected points.
     */
    private void deleteWayPoints(ArrayList toDelete) {
        // The deletion runs in DeleteWayPointsTask, off the UI thread.
        new DeleteWayPointsTask(this, getActivity(), toDelete).execute((Void) null);
    }

    private void reloadList() {
        // The stored sort order is applied again after loadWayPoints has reloaded the current
        // folder.
        loadWayPoints("parentId=?", new String[]{Long.toString(folderId)});
        sortList(sortOrder);
    }

    private void showOnMap(WayPoint wp) {
        try {
            Location loc = wp.getLocation();
            double lat = loc.getLatitude();
            double lng = loc.getLongitude();

            // Same pattern as navigateTo, but with a plain geo: URI that any app handling geo URIs
            // can open.
            Uri uri = Uri.parse("geo:" + lat + "," + lng);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            ExceptionLogger.log(e);
            Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void showNameDialog(ArrayList toSave) {
        // A null or empty list has nothing to export.
        if (toSave == null || toSave.size() == 0)
            return;

        long[] ids = new long[toSave.size()];
        int i = 0;
        for(Object o : toSave)
            ids[i++] = ((WayPoint)o).getId();

        // Several waypoints need a file name, so the dialog carries the ids and returns through
        // onDialogResult with code 5. A single waypoint is exported at once with a null name: 3
        // waypoints open the dialog, 1 does not.
        if (toSave.size() > 1) {
            com.miberen.mapapp.dlg.NameDialog nameDlg = new com.miberen.mapapp.dlg.NameDialog();
            Bundle args = new Bundle();
            args.putString("title", getString(R.string.name));
            args.putString("name.hint", getString(R.string.name));
            args.putString("name.sug", getString(R.string.waypoints));
            args.putLongArray("itemIds", ids);

            nameDlg.setArguments(args);
            nameDlg.setTargetFragment(this, 5);

            DialogHelper.show(this, nameDlg);

        } else {
            exportToFile(null, ids);
        }
    }

    final ArrayList getCheckedWayPoints() {
        ArrayList checkedItems = new ArrayList();
        // Each checked item id is used as an adapter position, so this relies on the adapter's
        // item ids matching positions.
        long[] ids = getListView().getCheckItemIds();
        for (long id : ids) {
            WayPoint item = (WayPoint) getListAdapter().getItem((int) id);
            checkedItems.add(item);
        }
        return checkedItems;
    }

    /**
     * Share the given waypoints.
     */
    private void shareWayPoints(ArrayList toShare) {
        // A null or empty list shares nothing.
        if (toShare == null || toShare.size() == 0)
            return;

        com.miberen.mapapp.export.WayPointShareExporter exporter = new com.miberen.mapapp.export.WayPointShareExporter(getActivity());
        // The waypoints to share go to the finishing callback, not to the exporter.
        com.miberen.mapapp.export.ExportRunner.run(getActivity(), exporter, new ShareFinishedCallback(this, exporter, toShare), R.string.share);
    }

    final void deleteChecked() {
        // Only the number of ids shapes the message. After confirmation, the deletion reads the
        // checked rows again.
        long[] ids = getListView().getCheckItemIds();
        confirmDelete(ids);
    }

    final void showSinglePointInfo(ArrayList checkedItems) {
        // Runs only when exactly one waypoint is checked; any other size does nothing.
        if (checkedItems != null && checkedItems.size() == 1) {
            WayPoint wp = (WayPoint) checkedItems.get(0);
            new SinglePointInfoTask(this, wp).execute((Void) null);
        }
    }

    /**
     * Export all waypoints to a file.
     */
    private void exportAll() {
        File destFolder = AdManager.getExportDir(getActivity());

        com.miberen.mapapp.export.AllWayPointsExporter exporter = new com.miberen.mapapp.export.AllWayPointsExporter(getActivity(), destFolder);

        com.miberen.mapapp.export.ExportRunner.run(getActivity(), exporter, new ExportAllFinishedCallback(this, exporter), R.string.export_all);
    }

    /**
     * Open a dialog to select the folder the waypoints shall be moved to.
     */
    final void moveToFolder(ArrayList toMove) {
        com.miberen.mapapp.dlg.FolderSelectDialog selectFolderDlg = new com.miberen.mapapp.dlg.FolderSelectDialog();

        Bundle args = new Bundle();
        // The dialog starts at the top level (-1) under request code 302. The choice comes back
        // through onFolderSelected, which moves the rows checked at that time.
        args.putLong("folderId", -1);
        args.putString("title", "Select a folder");
        selectFolderDlg.setArguments(args);

        selectFolderDlg.setTargetFragment(this, 302);
        DialogHelper.show(this, selectFolderDlg);
    }

    final void closeFolder() {
        Animation fadeOut = AnimationHelper.loadAnimation(getActivity(), R.anim.fade_out_500);
        Animation fadeIn = AnimationHelper.loadAnimation(getActivity(), R.anim.fade_in_500);
        // A start time of -1 makes the fade-out begin on its first drawn frame.
        fadeOut.setStartTime(-1L);
        folderHeaderContainer.setAnimation(fadeOut);
        folderLeftBorder.setAnimation(fadeOut);
        listContainer.setAnimation(fadeIn);

        folderHeaderContainer.setVisibility(View.GONE);
        folderLeftBorder.setVisibility(View.GONE);
        rootView.postInvalidate();

        // Clearing folderWayPoint stops onResume and onSaveInstanceState from reopening the
        // folder.
        folderId = -1;
        folderWayPoint = null;
        loadWayPoints("parentId" + "=?", new String[]{Long.toString(-1)});
    }

    final boolean containsFolder() {
        ArrayList checked = getCheckedWayPoints();
        // Nothing checked means there is no folder among the checked rows.
        if (checked == null || checked.size() == 0)
            return false;

        boolean res = false;
        Iterator it = checked.iterator();
        // Stops at the first checked row whose itemType is 1, the value this class gives folders.
        // Rows without the extra count as waypoints.
        while (it.hasNext() && !res) {
            Integer type = (Integer) ((WayPoint) it.next()).getExtra("itemType");
            res = (type != null && type == 1);
        }

        return res;
    }

    private WayPointDb getDatabase() {
        // The database instance is fetched on first use.
        if (wayPointDb == null)
            wayPointDb = WayPointDb.getInstance(getActivity().getApplicationContext());

        return wayPointDb;
    }

    protected void sortList(final int aSortOrder) {
        // Computed before sortOrder changes, so the menu is rebuilt only when the order really
        // switches. For example, going from 0 to 2 hides the distance item and shows the date
        // item.
        boolean menuInvalidated = aSortOrder != sortOrder;
        sortOrder = aSortOrder;

        // Values outside 0 to 2 leave the adapter order unchanged but are still stored.
        // listAdapter must already exist.
        switch (sortOrder) {
            case 0:
                // date
                listAdapter.sort(new DateComparator());
                break;
            case 1:
                // name
                listAdapter.sort(new NameComparator());
                break;
            case 2:
                // distance
                listAdapter.sort(new DistanceComparator());
                break;
        }

        if (menuInvalidated) {
            FragmentActivity activity = getActivity();
            activity.supportInvalidateOptionsMenu();
        }
    }

    /**
     * @see com.miberen.mapapp.dlg.NameDialogListener#onDialogResult(int, String, long[])
     */
    @Override
    public void onDialogResult(int returnCode, String name, long[] itemIds) {
        switch (returnCode) {
            // Name returned by the export name dialog that showNameDialog opened with request code
            // 5.
            case 5:
                exportToFile(name, itemIds);
                break;
            // Result of the new-folder dialog. The folder is stored as a waypoint at 0,0,0,
            // stamped with the current time and marked with itemType 1, the mark the list,
            // containsFolder and loadFolderItems use to find folders. The current folder is then
            // reloaded.
            case 106:
                Toast.makeText(getActivity(), name, Toast.LENGTH_SHORT).show();

                WayPointDb wpDb = WayPointDb.getInstance(getActivity().getApplicationContext());
                WayPoint folder = new WayPoint(name, 0.0, 0.0, 0.0, System.currentTimeMillis());
                folder.setDescription(getString(R.string.folder));
                folder.putExtra("itemType", 1);
                wpDb.addWayPoint(folder);

                reloadList();
                break;

        }
    }

    /**
     * @see com.miberen.mapapp.dlg.FolderDialogListener#onFolderSelected(long)
     */
    @Override
    public void onFolderSelected(long selectedFolderId) {
        // Uses the rows checked when the dialog returns. If none are checked, nothing changes.
        ArrayList moveWps = getCheckedWayPoints();
        if (moveWps == null || moveWps.size() == 0)
            return;

        Iterator it = moveWps.iterator();
        while (it.hasNext()) {
            WayPoint wp = (WayPoint) it.next();
            // The new parent is written into each waypoint's extras, then all of them are saved in
            // one batch update.
            wp.putExtra("parentId", selectedFolderId);
        }

        getDatabase().updateWayPoints(moveWps);
        // The reload shows the current folder after the move, and updateActionMode refreshes the
        // action mode for the changed list.
        reloadList();
        updateActionMode();
    }

    /**
     * @see WayPointFragmentListener#onFolderItemClick(WayPoint)
     */
    @Override
    public void onFolderItemClick(WayPoint wpt) {
        openFolder(wpt);
    }

    protected void routeBetween(ArrayList waypoints) {
        // Needs exactly two waypoints. The first becomes the start of the route and the second the
        // destination.
        if (waypoints == null || waypoints.size() != 2)
            return;

        Intent i = new Intent(getActivity(), com.miberen.mapapp.routing.RoutingActivity.class);
        i.putExtra("wp.from", (Parcelable) waypoints.get(0));
        i.putExtra("wp.to", (Parcelable) waypoints.get(1));
        startActivity(i);
    }

    @Override
    public ArrayList loadFolderItems(long parentFolderId) {
        ArrayList folderItems = new ArrayList();

        Context ctx = getActivity().getApplicationContext();
        WayPointDb wpDb = WayPointDb.getInstance(ctx);

        String where = "parentId=?";
        String[] whereArgs = {Long.toString(parentFolderId)};
        // Sorting by itemType descending puts type 1 folders ahead of rows with a lower type; name
        // orders rows within each type.
        String orderBy = "itemType DESC, name";

        ArrayList wpts = wpDb.getWayPoints(where, whereArgs, orderBy);
        // A null or empty query result gives an empty list.
        if (wpts != null && wpts.size() > 0) {
            Iterator it = wpts.iterator();
            while (it.hasNext()) {
                WayPoint wp = (WayPoint) it.next();
                com.miberen.mapapp.dlg.FolderItemType folderItemType = com.miberen.mapapp.dlg.FolderItemType.LEAF;
                Integer itemType = (Integer) wp.getExtra("itemType");
                // A missing itemType, or any value other than 1, maps to LEAF.
                if (itemType != null)
                    folderItemType = itemType == 1 ? com.miberen.mapapp.dlg.FolderItemType.FOLDER : com.miberen.mapapp.dlg.FolderItemType.LEAF;
                folderItems.add(new com.miberen.mapapp.dlg.FolderItem(wp.getId(), folderItemType, wp.getName()));
            }
        }

        return folderItems;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reads back what onSaveInstanceState wrote. onResume then uses sortOrder, folderWayPoint,
        // folderId and checkedPositions.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("sort.order")) {
                sortOrder = savedInstanceState.getInt("sort.order");
            }

            if (savedInstanceState.containsKey("folder.wp")) {
                folderWayPoint = (WayPoint) savedInstanceState.getParcelable("folder.wp");
                // folderId is taken from the parcelled folder so the two values agree.
                if (folderWayPoint != null)
                    folderId = folderWayPoint.getId();
            }

            if (savedInstanceState.containsKey("bkey.checked.pos")) {
                checkedPositions = savedInstanceState.getIntArray("bkey.checked.pos");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, and request codes other than 1 and 104 are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Confirm deleting of a waypoint.
                case 1:
                    // The user confirmed the removal of waypoints.
                    try {
                        // Deletes the rows checked at confirmation, not the id array given to
                        // confirmDelete. Failures go to ErrorHandler.
                        ArrayList checkedItems = getCheckedWayPoints();
                        if (checkedItems != null && checkedItems.size() > 0) {
                            deleteWayPoints(checkedItems);
                        }
                    } catch (Exception e) {
                        ErrorHandler.handle(e);
                    }
                    break;
                case 104:
                    // Import the picked file.
                    Uri uri = data.getData();

                    // The picked file's URI is passed to ImportActivity, which does the import.
                    Intent importIntent = new Intent(getActivity(), ImportActivity.class);
                    importIntent.setData(uri);
                    startActivity(importIntent);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // Read here, before onCreateView, because the choice mode depends on it. A missing
            // intent or extra keeps 0.
            requestCode = intent.getIntExtra("req.code", 0);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Every top-level item is in group 100. Their ids are the cases in onOptionsItemSelected
        // and the lookups in onPrepareOptionsMenu.
        MenuItem item = menu.add(100, 104, 0, R.string.Import);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.drawable.ab_import_data_holo_dark);

        // Submenu id 100 is the item that onPrepareOptionsMenu hides when the list has fewer than
        // two rows.
        SubMenu sort = menu.addSubMenu(100, 100, 0, R.string.order_by___);
        sort.add(0, 101, 0, R.string.date);
        sort.add(0, 102, 0, R.string.name);
        sort.add(0, 103, 0, R.string.distance);
        item = sort.getItem();
        item.setIcon(R.drawable.ab_sort_holo_dark);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        item = menu.add(100, 105, 0, R.string.add_waypoint);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item.setIcon(R.drawable.ab_add_waypoint_holo_dark);

        filterMenuItem = menu.add(100, 109, 0, R.string.filter);
        filterMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        filterMenuItem.setIcon(R.drawable.ic_menu_find_holo_dark);

        // Built from the action bar's themed context so it is styled for the bar. Query and expand
        // events go to listener objects that hold this fragment.
        searchView = new SearchView(getSherlockActivity().getSupportActionBar().getThemedContext());
        searchView.setOnQueryTextListener(new FilterQueryListener(this));
        filterMenuItem.setOnActionExpandListener(new FilterExpandListener(this));

        filterMenuItem.setActionView(searchView);

        item = menu.add(100, 108, 0, R.string.select_all);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        item.setIcon(R.drawable.ic_menu_agenda);

        item = menu.add(100, 107, 0, R.string.export_all);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        item.setIcon(R.drawable.ic_menu_save);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for loadWayPoints, which builds the adapter with it.
        layoutInflater = inflater;

        // Inflated without a parent; the fragment framework attaches the returned view.
        rootView = inflater.inflate(R.layout.ns_waypoints_list, null, false);
        emptyText = (TextView) rootView.findViewById(R.id.empty);
        listContainer = rootView.findViewById(R.id.flist);

        ListView lv = listView = (ListView) rootView.findViewById(android.R.id.list);
        lv.setEmptyView(rootView.findViewById(R.id.empty));
        lv.setItemsCanFocus(false);
        // Pick mode (1) allows one checked row; every other mode allows several.
        lv.setChoiceMode(requestCode == 1 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);

        FragmentActivity activity = getActivity();
        AdManager.getConfig(activity).initAdView(activity, rootView, R.id.adView_viewstub);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        FragmentActivity activity = getActivity();
        // The ad view is released before the base class tears down the view hierarchy.
        AdManager.getConfig(activity).destroyAdView(activity);
        super.onDestroyView();
    }

    @Override
    public void onFilterComplete(int i) {
        // Only a zero count changes the empty text. A later non-empty result leaves it as it is,
        // hidden while rows exist.
        if (i == 0)
            emptyText.setText(getString(R.string.no_items_matching_filter));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        WayPoint wp = (WayPoint) listAdapter.getItem(position);
        // A missing itemType counts as a plain waypoint.
        Integer type = (Integer) wp.getExtra("itemType");
        boolean isFolder = type != null && type == 1;

        // Folders, and every tap outside pick mode, go to the base class. In pick mode, a plain
        // waypoint is handed to the host, but only if the host is NSWaypointListFragmentActivity.
        if (isFolder || requestCode != 1)
            super.onListItemClick(l, v, position, id);
        else {
            FragmentActivity activity = getActivity();
            if (activity instanceof NSWaypointListFragmentActivity) {
                ((NSWaypointListFragmentActivity) activity).onWayPointPicked(wp);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = true;

        switch (item.getItemId()) {
            case 101:
                sortList(0);
                break;
            case 102:
                sortList(1);
                break;
            case 103:
                sortList(2);
                break;
            case 104:
                AdManager.pickImportFile(getActivity());
                break;
            case 105:
                startActivity(new Intent(getActivity(), NSAddWaypointFromCoordinatesActivity.class));
                break;
            case 106:
                // Add new folder.
                com.miberen.mapapp.dlg.NameDialog nameFolder = new com.miberen.mapapp.dlg.NameDialog();
                Bundle args = new Bundle();
                args.putString("title", getString(R.string.new_folder));
                nameFolder.setArguments(args);

                nameFolder.setTargetFragment(this, 106);
                DialogHelper.show(this, nameFolder);
                break;
            case 107:
                // Export all to file...
                exportAll();
                break;
            case 108:
                // select all...
                int cnt = getListAdapter().getCount();
                // Checks every adapter row, then refreshes the action mode for the new selection.
                ListView lv = getListView();
                for (int i = 0; i < cnt; i++) {
                    lv.setItemChecked(i, true);
                }
                updateActionMode();
                break;
            // Expanding the item shows the search view that onCreateOptionsMenu attached to it.
            case 109:
                // trigger the option to filter the list.
                filterMenuItem.expandActionView();
                break;
            default:
                // Unknown ids return false so the menu framework can offer the item to other
                // handlers.
                res = false;
        }
        return res;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // With no adapter yet, the count is zero.
        int cnt = listAdapter != null ? listAdapter.getCount() : 0;

        MenuItem sort = menu.findItem(100);
        // Sorting is offered only when there are at least two rows.
        if (sort != null)
            sort.setVisible(cnt > 1);

        MenuItem sortByDate = menu.findItem(101);
        if (sortByDate != null) {
            // Each sort choice is hidden while it is active. For example, sortOrder 1 with a known
            // location shows date and distance.
            sortByDate.setVisible(sortOrder != 0);
        }

        MenuItem sortByName = menu.findItem(102);
        if (sortByName != null) {
            sortByName.setVisible(sortOrder != 1);
        }

        MenuItem sortByDistance = menu.findItem(103);
        if (sortByDistance != null) {
            // Distance also needs a location, because DistanceComparator works from it.
            sortByDistance.setVisible(sortOrder != 2 && currentLocation != null);
        }

        MenuItem addFolder = menu.findItem(106);
        if (addFolder != null) {
            // The new-folder item is shown only at the top level (folderId -1).
            addFolder.setVisible(folderId == -1);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        // Reloads on every resume. A saved folder is reopened through openFolder so its header is
        // rebuilt as well.
        if (folderWayPoint == null)
            loadWayPoints("parentId=?", new String[]{Long.toString(folderId)});
        else
            openFolder(folderWayPoint);

        // Checks are restored after loading because they are positions in the newly loaded list.
        // The action mode comes back only if at least one position was saved.
        if (checkedPositions != null) {
            ListView lv = getListView();
            for (int pos : checkedPositions)
                lv.setItemChecked(pos, true);
            if (checkedPositions.length > 0)
                restoreActionMode(lv);
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("sort.order", sortOrder);
        outState.putParcelable("folder.wp", folderWayPoint); // No folder selected -> keep null

        // The array can also hold positions whose value is false, so its size can exceed the real
        // count. For example, {0:true, 3:false, 5:true} saves [0, 5].
        SparseBooleanArray checked = getListView().getCheckedItemPositions();
        int size = checked.size();
        if (size > 0) {
            int[] positions = new int[size];
            int checkedCnt = 0;
            for (int i = 0; i < size; i++) {
                if (checked.valueAt(i)) {
                    positions[checkedCnt++] = checked.keyAt(i);
                }
            }
            // only keep the positions that are really checked
            int[] checkedPos = new int[checkedCnt];
            System.arraycopy(positions, 0, checkedPos, 0, checkedCnt);
            outState.putIntArray("bkey.checked.pos", checkedPos);
        } else {
            // Removing the key stops a later restore from checking rows again.
            outState.remove("bkey.checked.pos");
        }

        super.onSaveInstanceState(outState);
    }

    private void openFolder(WayPoint folderWayPoint) {
        // Header views are looked up only once, on the first open. The up icon and the folder icon
        // share one FolderHeaderClickListener.
        if (folderHeaderContainer == null) {
            FolderHeaderClickListener fol = new FolderHeaderClickListener(this);
            ImageView iv = (ImageView) rootView.findViewById(R.id.iv_up);
            ImageView folder = (ImageView) rootView.findViewById(R.id.iv_folder);
            iv.setOnClickListener(fol);
            folder.setOnClickListener(fol);

            folderHeaderContainer = rootView.findViewById(R.id.folder_header_container);
            folderLeftBorder = rootView.findViewById(R.id.folder_left_border);
            folderHeaderText = (TextView) rootView.findViewById(R.id.folder_header_tv);
            // and also update the empty-list text
            TextView tv = (TextView) rootView.findViewById(R.id.empty);
            tv.setText(R.string.empty_folder);
        }

        Animation fadeIn = AnimationHelper.loadAnimation(getActivity(), R.anim.fade_in_500);
        // The fade-in begins on its first drawn frame.
        fadeIn.setStartTime(-1L);
        folderHeaderContainer.setAnimation(fadeIn);
        folderLeftBorder.setAnimation(fadeIn);
        listContainer.setAnimation(fadeIn);

        folderHeaderContainer.setVisibility(View.VISIBLE);
        folderLeftBorder.setVisibility(View.VISIBLE);
        rootView.postInvalidate();

        folderHeaderText.setText(folderWayPoint.getName());
        // folderId and the field folderWayPoint, which the parameter shadows, are set before
        // loading. The query then uses the new parent, and saved state sees the open folder.
        folderId = folderWayPoint.getId();
        this.folderWayPoint = folderWayPoint;
        loadWayPoints("parentId=?", new String[]{Long.toString(folderId)});
    }

}
