/*
 * Drives the contextual action bar for three kinds of list screens: routes, tracks and waypoints.
 * Each of the three typed constructors fixes `type` and `target`, and every callback switches on
 * `type` to build, enable and handle a menu specific to that list. Selection state lives in the
 * shared list fragment (`selectedItems` and `selectedFolders`). `onPrepareActionMode` reads that
 * state to enable items, and `onDestroyActionMode` clears it. Delete (200) and edit/rename (201)
 * are handled the same way for every list by `handleSharedItemClick`, which each click branch
 * tries first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.AddWaypointFromCoordinatesActivity;
import com.miberen.mapapp.P2PRouteDetailsFragmentActivity;
import com.miberen.mapapp.NSP2PRoutePointListActivity;
import com.miberen.mapapp.SovietMilitaryMapsActivity;
import com.miberen.mapapp.TrackDetailsFragmentActivity;
import com.miberen.mapapp.WaypointDetailsActivity;
import com.miberen.mapapp.RouteInstructionsListFragmentActivity;
import com.miberen.sovietmaps.free.R;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Extends a base callback that receives the ids of items needing exactly one selection.
 * `updateSharedMenuItems` reads those ids back from the inherited `singleSelectionIds` field.
 */
public final class ListActionModeCallback extends BaseActionModeCallback {

    /**
     * The same fragment as `target`, but typed as the base list. The shared delete, rename and
     * enable logic reads its folder and item selections here.
     */
    public final BaseListFragment listFragment;
    /**
     * Menu ids that are forced disabled whenever at least one folder is selected. This runs last
     * in `updateSharedMenuItems`, so it overrides the earlier single-selection and edit checks
     * made there.
     */
    public final List multiSelectDisabledIds;
    /**
     * Picks the branch in every switch: 0 for routes, 1 for tracks, and any other value falls to
     * the `default` branch, which treats `target` as a waypoint list. Only the typed constructors
     * set it to 1 or 2.
     */
    public byte type;
    /**
     * Downcast to the concrete fragment inside each branch. It must match `type`, or the casts in
     * the callbacks fail.
     */
    public BaseListFragment target;

    /**
     * Route list. Ids 2, 3, 201, 4, 5, 7, 12 and 14 act on a single route, so they are enabled
     * only when exactly one item is selected.
     */
    public ListActionModeCallback(RouteListFragment routeList) {
        this(routeList, RouteListFragment.MULTI_SELECT_DISABLED_IDS,
                ListUtils.listOf(new Integer[]{2, 3, 201, 4, 5, 7, 12, 14}));
        this.type = 0;
        this.target = routeList;
    }

    /**
     * Track list. Details (2), edit (201), share (6), track back (12) and convert to route (11)
     * need exactly one selected track. Show on map and export accept several.
     */
    public ListActionModeCallback(TrackListFragment trackList) {
        this(trackList, TrackListFragment.MULTI_SELECT_DISABLED_IDS,
                ListUtils.listOf(new Integer[]{2, 201, 6, 12, 11}));
        this.type = 1;
        this.target = trackList;
    }

    /**
     * Waypoint list. Goto (1), use with other apps (6), Google navigation (7) and details (20)
     * need exactly one selected waypoint.
     */
    public ListActionModeCallback(WaypointListFragment waypointList) {
        this(waypointList, WaypointListFragment.itemTypes,
                ListUtils.listOf(new Integer[]{1, 6, 7, 20}));
        this.type = 2;
        this.target = waypointList;
    }

    /**
     * Shared constructor used by the three typed ones. It stores the base fragment and
     * folder-disabled ids and hands the single-selection ids to the superclass. It leaves `type`
     * at 0 and `target` unset; the callers assign both after this returns.
     */
    public ListActionModeCallback(BaseListFragment listFragment, List multiSelectDisabledIds, List singleSelectionIds) {
        super(listFragment, singleSelectionIds, (byte) 0);
        this.listFragment = listFragment;
        this.multiSelectDisabledIds = multiSelectDisabledIds;
    }

    /**
     * Null-tolerant enable toggle. Several ids are added to the menu only conditionally, such as
     * start route, goto and details, or are never added for some list types, so `findItem` may
     * return null.
     */
    public static void setMenuItemEnabled(Menu menu, int menuId, boolean enabled) {
        MenuItem item = menu.findItem(menuId);
        if (item != null) {
            item.setEnabled(enabled);
        }
    }

    /**
     * Adds the menu for the current list type. Every item is requested to show in the action bar
     * if there is room. Submenu parents get ids 3 (routes) or 8 (waypoints) so that
     * `onPrepareActionMode` can enable them as a group.
     */
    @Override
    public final boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
        switch (this.type) {
            case 0: {
                RouteListFragment rlf = (RouteListFragment) this.target;
                ((MenuItem) menu.add(0, 1, 0, R.string.show_on_map)).setShowAsAction(1);
                // The tracker's service binder may be null before the service is bound. In that
                // case start route is simply not added, and the prepare pass skips id 2 through
                // `setMenuItemEnabled`.
                PositionTracker tracker = rlf.positionTracker;
                TripServiceBinder serviceBinder = tracker.tripService;
                // starting a route is only offered when the service is not busy with one of these types
                boolean showStartRouteMenu = serviceBinder != null
                        && !((serviceBinder.owner.stateFlags & 0x210) > 0);
                if (showStartRouteMenu) {
                    ((MenuItem) menu.add(0, 2, 0, R.string.start_route)).setShowAsAction(1);
                }
                ((MenuItem) menu.add(0, 14, 0, R.string.show_details)).setShowAsAction(1);
                // The move title is built by appending an ellipsis to the localized string rather
                // than through `themedTitle`, unlike edit, export and share.
                menu.add(0, 202, 0, rlf.getString(R.string.move) + "\u2026").setShowAsAction(1);
                // The edit submenu gathers rename (201), edit route points (5) and edit on map
                // (4). Its parent id 3 is enabled in prepare when exactly one route or one folder
                // is selected.
                SubMenu editMenu = menu.addSubMenu(0, 3, 0, TextHelper.themedTitle(rlf.getActivity(), R.string.edit, "\u2026"));
                Menu editItems = (Menu) editMenu;
                editItems.add(0, 201, 0, R.string.edit_name);
                editItems.add(0, 5, 0, R.string.edit_route_points);
                editItems.add(0, 4, 0, R.string.edit_on_map);
                // The action-bar flag is set on the submenu's own item; the children stay inside
                // the submenu.
                editMenu.getItem().setShowAsAction(1);
                ((MenuItem) menu.add(0, 7, 0, android.R.string.copy)).setShowAsAction(1);
                ((MenuItem) menu.add(0, 200, 0, R.string.delete)).setShowAsAction(1);
                menu.add(0, 11, 0, TextHelper.themedTitle(rlf.getActivity(), R.string.export, "\u2026")).setShowAsAction(1);
                menu.add(0, 12, 0, TextHelper.themedTitle(rlf.getActivity(), R.string.share, "\u2026")).setShowAsAction(1);
                return true;
            }
            case 1: {
                // Track menu: show on map (1), details (2), move (202), delete (200), edit (201),
                // export (5), share (6), convert to route (11) and track back (12).
                TrackListFragment tlf = (TrackListFragment) this.target;
                ((MenuItem) menu.add(0, 1, 0, R.string.show_on_map)).setShowAsAction(1);
                ((MenuItem) menu.add(0, 2, 0, R.string.show_details)).setShowAsAction(1);
                menu.add(0, 202, 0, tlf.getString(R.string.move) + "\u2026").setShowAsAction(1);
                ((MenuItem) menu.add(0, 200, 0, R.string.delete)).setShowAsAction(1);
                ((MenuItem) menu.add(0, 201, 0, R.string.edit)).setShowAsAction(1);
                ((MenuItem) menu.add(0, 5, 0, R.string.export)).setShowAsAction(1);
                ((MenuItem) menu.add(0, 6, 0, R.string.share)).setShowAsAction(1);
                ((MenuItem) menu.add(0, 11, 0, R.string.convert_to_route)).setShowAsAction(1);
                ((MenuItem) menu.add(0, 12, 0, R.string.track_back)).setShowAsAction(1);
                return true;
            }
            default: {
                // Item 0 reads "show on map" when the list's `mode` is 0 and "select" otherwise.
                // The click handler acts only in mode 0.
                WaypointListFragment wlf = (WaypointListFragment) this.target;
                ((MenuItem) menu.add(0, 0, 0, wlf.mode == 0 ? R.string.show_on_map : R.string.select)).setShowAsAction(1);
                // The details entry (20) exists only when the boolean resource is true, so later
                // enable calls for id 20 may find nothing.
                boolean hasWaypointPhotos = wlf.getResources().getBoolean(R.bool.hasWaypointPhotos);
                if (hasWaypointPhotos) {
                    ((MenuItem) menu.add(0, 20, 0, R.string.show_details)).setShowAsAction(1);
                }
                PositionTracker tracker = wlf.positionTracker;
                TripServiceBinder serviceBinder = tracker.tripService;
                // "goto" is only offered when the service is not busy with one of these types
                boolean startBtnEnabled = serviceBinder != null
                        && !((serviceBinder.owner.stateFlags & 0x420) > 0);
                // Goto uses id 1 here, while id 1 means show on map in the route and track menus.
                // Ids are only unique within one list type.
                if (startBtnEnabled) {
                    ((MenuItem) menu.add(0, 1, 0, R.string.Goto)).setShowAsAction(1);
                }
                menu.add(0, 202, 0, wlf.getString(R.string.move) + "\u2026").setShowAsAction(1);
                ((MenuItem) menu.add(0, 200, 0, R.string.delete)).setShowAsAction(1);
                StringBuilder builder = new StringBuilder(wlf.getString(R.string.edit)).append("\u2026");
                // The edit submenu (id 8) holds general edit (201) and edit coordinates (9). Id 9
                // is enabled in prepare only for a single selection.
                Menu itemEdit = (Menu) menu.addSubMenu(0, 8, 0, builder);
                itemEdit.add(0, 201, 0, R.string.edit).setShowAsAction(1);
                itemEdit.add(0, 9, 0, R.string.edit_coordinates).setShowAsAction(1);
                ((MenuItem) menu.add(0, 4, 0, R.string.export)).setShowAsAction(1);
                ((MenuItem) menu.add(0, 5, 0, R.string.share)).setShowAsAction(1);
                ((MenuItem) menu.add(0, 6, 0, R.string.use_with_other_apps)).setShowAsAction(1);
                ((MenuItem) menu.add(0, 7, 0, R.string.start_google_navigation)).setShowAsAction(1);
                return true;
            }
        }
    }

    /**
     * Dispatches a click. Shared delete and rename are tried first, so ids 200 and 201 never reach
     * the type-specific code. After that, a click with no selected items returns false. Ids not
     * matched fall through to `false`, leaving the click unconsumed.
     */
    @Override
    public final boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem item) {
        switch (this.type) {
            case 0: {
                if (this.handleSharedItemClick(mode, item)) {
                    return true;
                }
                RouteListFragment rlf = (RouteListFragment) this.target;
                if (rlf.selectedItems.isEmpty()) {
                    return false;
                }
                // Route ids are collected in selection order. If routes 5 then 9 were selected,
                // `routeIds` is {5, 9} and `id` is 5. Show on map and export use both ids, while
                // every single-route action below uses only 5.
                ArrayList sel = rlf.selectedItems;
                long[] routeIds;
                if (sel != null && !sel.isEmpty()) {
                    int size = sel.size();
                    routeIds = new long[size];
                    for (int i = 0; i < size; i++) {
                        routeIds[i] = ((RouteRecord) sel.get(i)).id;
                    }
                } else {
                    routeIds = null;
                }
                if (routeIds == null || routeIds.length == 0) {
                    return false;
                }
                long id = ArrayUtils.first(routeIds);
                int itemId = item.getItemId();
                if (itemId == 1) {
                    rlf.showRoutesOnMap(routeIds);
                    return true;
                }
                // Start route returns true even when the tracker or binder is missing, so the
                // click is consumed without starting anything. The callback object receives the
                // fragment and the route id for when the start completes.
                if (itemId == 2) {
                    PositionTracker tracker = rlf.positionTracker;
                    if (tracker != null) {
                        TripServiceBinder binder = tracker.tripService;
                        if (binder == null) {
                            return true;
                        }
                        FragmentActivity actx = rlf.requireActivity();
                        OverlayHelper.startRoute(actx, binder, false, id, new RouteStartCallback(rlf, id, (byte) 3));
                    }
                    return true;
                }
                // Edit on map opens the map activity with a VIEW action, an extra naming route
                // editing as the task, and a one-element id array. The array form matches the
                // details screen's `routeIds` extra.
                if (itemId == 4) {
                    FragmentActivity actx = rlf.getActivity();
                    AppUtils.getSpecifics(rlf.getContext());
                    Intent intent = new Intent(actx, SovietMilitaryMapsActivity.class);
                    intent.setAction("android.intent.action.VIEW");
                    intent.setFlags(536870912);
                    intent.putExtra("com.miberen.view.what", "com.miberen.edit.route");
                    intent.putExtra("routeIds", new long[]{id});
                    rlf.startActivity(intent);
                    return true;
                }
                // Edit route points opens the point list keyed by the plain `route_id` long rather
                // than an array.
                if (itemId == 5) {
                    FragmentActivity actx = rlf.getActivity();
                    Intent i = new Intent(actx, NSP2PRoutePointListActivity.class);
                    i.putExtra("route_id", id);
                    rlf.startActivity(i);
                    return true;
                }
                // Copy asks for confirmation before duplicating. The dialog gets the localized
                // copy button text and a checkbox labelled "reverse route". The route id goes in a
                // nested bundle, and `setTargetFragment` with request code 2 routes the dialog
                // result back to this route list fragment.
                if (itemId == 7) {
                    RouteDatabase routeDatabase = rlf.routeDatabase;
                    // Without a route database the app aborts here. `throw null` raises a
                    // NullPointerException if `Checks.fail` returns normally.
                    if (routeDatabase == null) {
                        Checks.fail("routeMan");
                        throw null;
                    }
                    RouteRecord rr = routeDatabase.loadRoute(id);
                    DuplicateRouteDialogFragment confirmDialog = new DuplicateRouteDialogFragment();
                    Bundle args = PaintFactory.createBundle(2, "action");
                    String routeName;
                    // A route that cannot be loaded, or one with no name, still produces a prompt,
                    // with an empty name inserted into the text.
                    if (rr == null || (routeName = rr.name) == null) {
                        routeName = "";
                    }
                    String msg = rlf.getString(R.string.duplicate_0_confirm, routeName);
                    args.putString("msg", msg);
                    args.putString("bt.pos.txt", rlf.getString(android.R.string.copy));
                    args.putString("cb.text", rlf.getString(R.string.reverse_route));
                    Bundle proxy = new Bundle();
                    proxy.putLong("routeId", id);
                    args.putBundle("com.miberen.mapapp.ptbundle", proxy);
                    confirmDialog.setArguments(args);
                    confirmDialog.setTargetFragment(rlf, 2);
                    DialogUtils.showDialog(rlf, confirmDialog);
                    return true;
                }
                // Details shows only the first selected route, even with several selected, because
                // the single-selection rule keeps id 14 disabled otherwise.
                if (itemId == 14) {
                    FragmentActivity actx = rlf.getActivity();
                    Intent i = new Intent(actx, P2PRouteDetailsFragmentActivity.class);
                    i.putExtra("routeIds", new long[]{id});
                    rlf.startActivity(i);
                    return true;
                }
                if (itemId == 17) {
                    FragmentActivity actx = rlf.getActivity();
                    Intent it = new Intent(actx, RouteInstructionsListFragmentActivity.class);
                    it.putExtra("route_id", ((RouteRecord) rlf.selectedItems.get(0)).id);
                    rlf.startActivity(it);
                    return true;
                }
                // Move passes the localized category name and the whole selection, folders
                // excluded, to the fragment's own move flow.
                if (itemId == 202) {
                    ArrayList sel2 = rlf.selectedItems;
                    String targetName = rlf.getString(R.string.routes);
                    rlf.moveItems(targetName, sel2);
                    return true;
                }
                // Export sends every selected route id with `export_only` set and item type 3.
                // Tracks use type 2 and waypoints type 0 in the matching branches, so these
                // numbers must stay in step with the share fragment.
                if (itemId == 11) {
                    FragmentActivity actx = rlf.requireActivity();
                    // A copy of the id array goes into the dialog arguments rather than the array
                    // built above.
                    long[] exportIds = Arrays.copyOf(routeIds, routeIds.length);
                    MeasurementShareFragment ed = new MeasurementShareFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("export_only", true);
                    args.putInt("dbItemType", 3);
                    args.putLongArray("dbItemIDs", exportIds);
                    ed.setArguments(args);
                    DialogUtils.showFragment(actx, ed, "dialog");
                    return true;
                }
                // Share uses the same fragment without the export-only flag and sends just the
                // first route id.
                if (itemId == 12) {
                    FragmentActivity actx = rlf.requireActivity();
                    MeasurementShareFragment ed = new MeasurementShareFragment();
                    Bundle args = PaintFactory.createBundle(3, "dbItemType");
                    args.putLongArray("dbItemIDs", new long[]{id});
                    ed.setArguments(args);
                    DialogUtils.showFragment(actx, ed, "dialog");
                    return true;
                }
                switch (itemId) {
                    case 19:
                        Toast.makeText(rlf.getContext(), "Route Id: " + id, 1).show();
                        return true;
                    case 20: {
                        Context ctx = rlf.requireContext();
                        AppUtils.getSpecifics(ctx);
                        return true;
                    }
                    case 21: {
                        RouteRecord route = (RouteRecord) ListUtils2.firstOf(rlf.selectedItems);
                        RouteDatabase routeDatabase = rlf.routeDatabase;
                        if (routeDatabase == null) {
                            Checks.fail("routeMan");
                            throw null;
                        }
                        routeDatabase.loadContour(route.id);
                        return true;
                    }
                    default:
                        return false;
                }
            }
            // Track branch. `trackId` is the first selected track. Actions that accept several
            // tracks call `getSelectedItems()` and turn the whole selection into ids instead.
            case 1: {
                if (this.handleSharedItemClick(mode, item)) {
                    return true;
                }
                TrackListFragment tlf = (TrackListFragment) this.target;
                if (tlf.selectedItems.isEmpty()) {
                    return false;
                }
                long trackId = ((TrackInfo) tlf.selectedItems.get(0)).id;
                switch (item.getItemId()) {
                    // Show on map converts the full selection to an id array. Prepare enables this
                    // item whenever at least one track is selected.
                    case 1: {
                        ArrayList selected = tlf.getSelectedItems();
                        FragmentActivity actx = tlf.requireActivity();
                        long[] trackIDs = BaseListFragment.toSelectionArray(selected);
                        TrackShowHelper.showOnMap(actx, trackIDs, true);
                        return true;
                    }
                    case 2: {
                        Intent statsIn = new Intent(tlf.getActivity(), TrackDetailsFragmentActivity.class);
                        statsIn.putExtra("trackId", trackId);
                        tlf.startActivity(statsIn);
                        return true;
                    }
                    // Export covers every selected track with item type 2; share (case 6) sends
                    // only the first.
                    case 5: {
                        ArrayList selected = tlf.getSelectedItems();
                        MeasurementShareFragment ed = new MeasurementShareFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("export_only", true);
                        args.putInt("dbItemType", 2);
                        args.putLongArray("dbItemIDs", BaseListFragment.toSelectionArray(selected));
                        ed.setArguments(args);
                        DialogUtils.showFragment(tlf.getActivity(), ed, "dialog");
                        return true;
                    }
                    case 6: {
                        MeasurementShareFragment ed = new MeasurementShareFragment();
                        Bundle args = PaintFactory.createBundle(2, "dbItemType");
                        args.putLongArray("dbItemIDs", new long[]{trackId});
                        ed.setArguments(args);
                        DialogUtils.showFragment(tlf.getActivity(), ed, "dialog");
                        return true;
                    }
                    case 10: {
                        Context ctx = tlf.getContext();
                        AppUtils.getSpecifics(ctx);
                        Toast.makeText(ctx, "No track animation activity defined!", 0).show();
                        return true;
                    }
                    // Both conversions call the same fragment method with the first track. The
                    // flag is false for a plain route and true for track back, which id 12 labels
                    // in the menu.
                    case 11:
                        tlf.convertToRoute(trackId, false);
                        return true;
                    case 12:
                        tlf.convertToRoute(trackId, true);
                        return true;
                    // Clears both elevation tables inside one transaction. The `finally` block
                    // always ends the transaction, and it commits only if
                    // `setTransactionSuccessful` was reached; an exception during either delete
                    // rolls both back. The profile for the first track is then rebuilt through the
                    // callback holder.
                    case 17: {
                        SingletonHolder holder = ElevationDatabase.factory;
                        Context ctx = tlf.getContext();
                        ElevationDatabase elevDB = (ElevationDatabase) holder.getInstance(ctx);
                        SQLiteDatabase database = elevDB.database;
                        try {
                            database.beginTransaction();
                            database.delete("elevation_alts_and_dists", null, null);
                            database.delete("elevation_profiles", null, null);
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                        elevDB.updateProfile(trackId, -1, new ValueHolder2(tlf, (byte) 20));
                        return true;
                    }
                    case 202: {
                        ArrayList sel = tlf.selectedItems;
                        String targetName = tlf.getString(R.string.tracks);
                        tlf.moveItems(targetName, sel);
                        return true;
                    }
                    default:
                        return false;
                }
            }
            // Waypoint branch. It is also the branch for any `type` value other than 0 or 1.
            default: {
                if (this.handleSharedItemClick(mode, item)) {
                    return true;
                }
                WaypointListFragment wlf = (WaypointListFragment) this.target;
                if (wlf.selectedItems.isEmpty()) {
                    return false;
                }
                int itemId = item.getItemId();
                if (itemId == 0) {
                    // Show on map applies only in mode 0. It passes every selected waypoint id
                    // under `wps_ids`, with an extra telling the map activity to display waypoints
                    // by id. In any other mode the click is consumed without action.
                    if (wlf.mode == 0) {
                        ArrayList items = wlf.selectedItems;
                        FragmentActivity actx = wlf.getActivity();
                        if (items != null && items.size() > 0) {
                            AppUtils.getSpecifics(wlf.getContext());
                            Intent i = new Intent(actx, SovietMilitaryMapsActivity.class);
                            i.setAction("android.intent.action.VIEW");
                            i.putExtra("com.miberen.view.what", "com.miberen.view.wpoints_ids");
                            long[] wpIDs;
                            if (items.isEmpty()) {
                                wpIDs = null;
                            } else {
                                int size = items.size();
                                wpIDs = new long[size];
                                for (int idx = 0; idx < size; idx++) {
                                    wpIDs[idx] = ((Waypoint) items.get(idx)).id;
                                }
                            }
                            i.putExtra("wps_ids", wpIDs);
                            wlf.startActivity(i);
                        }
                    }
                    return true;
                }
                // Goto targets the first selected waypoint. If the service accepts the start, the
                // hosting activity is finished. The click is consumed whether or not navigation
                // started.
                if (itemId == 1) {
                    Waypoint wp = (Waypoint) ListUtils2.firstOf(wlf.selectedItems);
                    PositionTracker tracker = wlf.positionTracker;
                    if (tracker == null) {
                        return true;
                    }
                    TripServiceBinder serviceBinder = tracker.tripService;
                    if (serviceBinder == null || !OverlayHelper.canStart(wlf.getActivity(), serviceBinder, wp)) {
                        return true;
                    }
                    Activity actx = wlf.getActivity();
                    if (actx != null) {
                        actx.finish();
                    }
                    return true;
                }
                // Export and share both return early on an empty selection. Both use item type 0.
                // Unlike the route and track lists, share here sends every selected waypoint.
                if (itemId == 4) {
                    ArrayList selected = wlf.getSelectedItems();
                    if (selected.isEmpty()) {
                        return true;
                    }
                    MeasurementShareFragment exportDF = new MeasurementShareFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("export_only", true);
                    args.putInt("dbItemType", 0);
                    args.putLongArray("dbItemIDs", BaseListFragment.toSelectionArray(selected));
                    exportDF.setArguments(args);
                    DialogUtils.showFragment(wlf.getActivity(), exportDF, "dialog");
                    return true;
                }
                if (itemId == 5) {
                    ArrayList selected = wlf.getSelectedItems();
                    if (selected.isEmpty()) {
                        return true;
                    }
                    MeasurementShareFragment ed = new MeasurementShareFragment();
                    Bundle args = PaintFactory.createBundle(0, "dbItemType");
                    args.putLongArray("dbItemIDs", BaseListFragment.toSelectionArray(selected));
                    ed.setArguments(args);
                    DialogUtils.showFragment(wlf.getActivity(), ed, "dialog");
                    return true;
                }
                // Use with other apps and Google navigation both hand only the first selected
                // waypoint, with a non-null activity, to helpers.
                if (itemId == 6) {
                    Waypoint wp = (Waypoint) ListUtils2.firstOf(wlf.selectedItems);
                    FragmentActivity actx = wlf.requireActivity();
                    ViewModelScopes.useWithOtherApps(wp, actx);
                    return true;
                }
                if (itemId == 7) {
                    Waypoint wp = (Waypoint) ListUtils2.firstOf(wlf.selectedItems);
                    FragmentActivity actx = wlf.requireActivity();
                    ViewModelScopes.startGoogleNavigation(wp, actx);
                    return true;
                }
                // Edit coordinates reopens the coordinate entry screen for the existing waypoint,
                // identified by `wp.id`.
                if (itemId == 9) {
                    Waypoint wp = (Waypoint) ListUtils2.firstOf(wlf.selectedItems);
                    FragmentActivity actx = wlf.getActivity();
                    Intent intent = new Intent(actx, AddWaypointFromCoordinatesActivity.class);
                    intent.putExtra("wp.id", wp.id);
                    wlf.startActivity(intent);
                    return true;
                }
                if (itemId == 202) {
                    ArrayList sel = wlf.selectedItems;
                    String targetName = wlf.getString(R.string.waypoints);
                    wlf.moveItems(targetName, sel);
                    return true;
                }
                if (itemId == 24) {
                    FragmentActivity actx = wlf.getActivity();
                    new AsyncWaypointTask(Objects.requireNonNull(actx))
                            .execute(new Long[]{((Waypoint) ListUtils2.firstOf(wlf.selectedItems)).id});
                    return true;
                }
                if (itemId == 25) {
                    CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.io), null,
                            new WaypointActionCoroutine(wlf, null, (byte) 10), 3);
                    return false;
                }
                if (itemId == 123) {
                    MeasurementShareFragment ed = new MeasurementShareFragment();
                    Bundle args = PaintFactory.createBundle(0, "dbItemType");
                    args.putLongArray("dbItemIDs", BaseListFragment.toSelectionArray(wlf.getSelectedItems()));
                    ed.setArguments(args);
                    DialogUtils.showFragment(wlf.getActivity(), ed, "dialog");
                    return true;
                }
                if (itemId == 124) {
                    MeasurementShareFragment ed = new MeasurementShareFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("export_only", true);
                    args.putInt("dbItemType", 0);
                    args.putLongArray("dbItemIDs", BaseListFragment.toSelectionArray(wlf.getSelectedItems()));
                    ed.setArguments(args);
                    DialogUtils.showFragment(wlf.getActivity(), ed, "dialog");
                    return true;
                }
                switch (itemId) {
                    case 20: {
                        FragmentActivity actx = wlf.getActivity();
                        Intent wdi = new Intent(actx, WaypointDetailsActivity.class);
                        wdi.putExtra("wp.id", ((Waypoint) ListUtils2.firstOf(wlf.selectedItems)).id);
                        wlf.startActivity(wdi);
                        return true;
                    }
                    case 21: {
                        AbstractCollection selection = wlf.selectedItems;
                        if (selection != null) {
                            selection.size();
                        }
                        return true;
                    }
                    // With exactly two waypoints, a route request runs from the first to the
                    // second in selection order. With one waypoint and a known last location from
                    // the adapter, it runs from that location, named with the localized "location"
                    // string, to the waypoint. Any other count does nothing but still consumes the
                    // click.
                    case 22: {
                        FragmentActivity actx = wlf.getActivity();
                        if (actx == null) {
                            return true;
                        }
                        ArrayList selection = wlf.selectedItems;
                        if (selection.size() == 2) {
                            GeoPoint2 first = ((Waypoint) selection.get(0)).getPoint();
                            GeoPoint2 second = ((Waypoint) wlf.selectedItems.get(1)).getPoint();
                            AppUtils.openRouteActivity(actx, first, second);
                            return true;
                        }
                        if (selection.size() == 1) {
                            Location lastLocation = wlf.adapter != null ? wlf.adapter.lastLocation : null;
                            if (lastLocation != null) {
                                GeoPoint startGp = LocationConverter.fromLocation(lastLocation, wlf.getString(R.string.location));
                                AppUtils.openRouteActivity(actx, new GeoPoint2(startGp), ((Waypoint) wlf.selectedItems.get(0)).getPoint());
                                return true;
                            }
                        }
                        return true;
                    }
                    default:
                        return false;
                }
            }
        }
    }

    /**
     * Handles the ids common to all three lists and returns true only for 200 (delete) and 201
     * (edit/rename). The caller then stops, so type-specific code never sees these ids.
     */
    public final boolean handleSharedItemClick(androidx.appcompat.view.ActionMode mode, MenuItem item) {
        boolean returnValue;
        BaseListFragment fragment = this.listFragment;
        switch (item.getItemId()) {
            // The delete confirmation text depends on the selection. With no folders it names the
            // item count. With folders, it counts the children of each selected folder through
            // `queryChildren`, then inserts the plural folder count and that child total.
            case 200: {
                MessageDialogFragment confirmDialog = new MessageDialogFragment();
                Bundle args = PaintFactory.createBundle(16711715, "action");
                if (fragment.selectedFolders.size() == 0) {
                    args.putString("msg", fragment.getString(R.string.qst_delete_0, fragment.getCountText(fragment.selectedItems.size())));
                } else {
                    // Example: two folders with 3 and 4 children give "2 folders" followed by the
                    // count text for 7, in parentheses.
                    int count = 0;
                    Iterator iterator = fragment.selectedFolders.iterator();
                    while (iterator.hasNext()) {
                        count += fragment.queryChildren(BaseListFragment.idOf(iterator.next())).size();
                    }
                    int folderCount = fragment.selectedFolders.size();
                    Resources resources = fragment.getResources();
                    String folders = resources.getQuantityString(R.plurals.folders, folderCount, folderCount)
                            + " (" + fragment.getCountText(count) + ")";
                    String msg = fragment.getString(R.string.qst_delete_0, folders);
                    args.putString("msg", msg);
                }

                args.putString("bt.pos.txt", fragment.getString(R.string.delete));
                // The ids to delete, folders first and then items, go into an Intent stored under
                // `returnData` in the arguments. The dialog's result carries this back to the
                // target fragment under the same request code as the action.
                Intent it = new Intent();
                ArrayList selection = new ArrayList<>();
                if (!fragment.selectedFolders.isEmpty()) {
                    selection.addAll(fragment.selectedFolders);
                }

                if (!fragment.selectedItems.isEmpty()) {
                    selection.addAll(fragment.selectedItems);
                }

                it.putExtra("sel.items", BaseListFragment.toSelectionArray(selection));
                args.putParcelable("returnData", it);
                confirmDialog.setArguments(args);
                confirmDialog.setTargetFragment(fragment, 16711715);
                DialogUtils.showDialog(fragment, confirmDialog);
                returnValue = true;
                break;
            }
            // Rename applies only when exactly one folder is selected. It opens a rename dialog
            // pre-filled with the folder's name, with the result going back to the fragment under
            // request code 201. Otherwise, a single selected item goes to the fragment's own
            // editor.
            case 201: {
                if (fragment.selectedFolders.size() == 1) {
                    Object folder = fragment.selectedFolders.get(0);
                    RenameDialogFragment dialog = new RenameDialogFragment();
                    Bundle args = new Bundle();
                    args.putLongArray("itemIds", new long[]{BaseListFragment.idOf(folder)});
                    args.putString("name.sug", BaseListFragment.nameOf(folder));
                    args.putString("name.hint", fragment.getString(R.string.name));
                    dialog.setArguments(args);
                    dialog.setTargetFragment(fragment, 201);
                    DialogUtils.showDialog(fragment, dialog);
                } else if (fragment.selectedItems.size() == 1) {
                    Object src = fragment.selectedItems.get(0);
                    fragment.openEditor(src);
                }

                // Ending the action mode triggers `onDestroyActionMode`, which clears both
                // selections. The folder and item used above are read before this call, so they
                // are unaffected.
                mode.finish();
                returnValue = true;
                break;
            }
            default:
                returnValue = false;
        }

        return returnValue;
    }

    /**
     * After the base teardown, both selection lists are emptied so that a new action mode starts
     * with nothing selected.
     */
    @Override
    public final void onDestroyActionMode(androidx.appcompat.view.ActionMode mode) {
        super.onDestroyActionMode(mode);
        listFragment.selectedFolders.clear();
        listFragment.selectedItems.clear();
    }

    /**
     * Re-evaluates enabled states for the current selection. The shared rules run first, and each
     * branch then applies its own checks, which override the shared result for the same ids.
     */
    @Override
    public final boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
        switch (type) {
            case 0: {
                this.updateSharedMenuItems(mode, menu);
                RouteListFragment rlf = (RouteListFragment) this.target;
                // The edit submenu is re-enabled for one selected id or one selected folder. This
                // runs after the folder-based disabling in `updateSharedMenuItems`, so a single
                // folder keeps id 3 enabled.
                MenuItem editItem = menu.findItem(3);
                if (editItem != null) {
                    editItem.setEnabled(rlf.getSelectedIds().length == 1 || rlf.selectedFolders.size() == 1);
                }

                // Editing points or editing on the map needs exactly one selected item that is not
                // locked. Example: one locked route leaves the edit submenu enabled for renaming
                // but disables ids 5 and 4.
                boolean enableStateEdits = rlf.getSelectedIds().length == 1 && rlf.selectedItems.size() == 1
                        && !((RouteRecord) rlf.selectedItems.get(0)).locked;
                MenuItem pointsItem = menu.findItem(5);
                if (pointsItem != null) {
                    pointsItem.setEnabled(enableStateEdits);
                }

                MenuItem mapEditItem = menu.findItem(4);
                if (mapEditItem != null) {
                    mapEditItem.setEnabled(enableStateEdits);
                }
                return true;
            }
            case 1: {
                this.updateSharedMenuItems(mode, menu);
                TrackListFragment tlf = (TrackListFragment) this.target;
                // For tracks, only show on map needs rechecking here: one or more selected tracks.
                setMenuItemEnabled(menu, 1, tlf.selectedItems.size() > 0);
                return true;
            }
            default: {
                this.updateSharedMenuItems(mode, menu);
                WaypointListFragment wlf = (WaypointListFragment) this.target;
                // For waypoints, show on map, share and export need at least one selection, while
                // edit coordinates and details need exactly one. The check for id 21 mirrors the
                // case-22 condition: two waypoints, or one plus a known last location.
                int selSize = wlf.selectedItems.size();
                setMenuItemEnabled(menu, 0, selSize > 0);
                MenuItem showItem = menu.findItem(0);
                if (showItem != null) {
                    // Item 0 stays visible whenever at least one waypoint is selected.
                    showItem.setVisible(selSize > 0);
                }

                setMenuItemEnabled(menu, 5, selSize > 0);
                setMenuItemEnabled(menu, 4, selSize > 0);
                setMenuItemEnabled(menu, 9, selSize == 1);
                setMenuItemEnabled(menu, 25, selSize > 1);
                setMenuItemEnabled(menu, 21, selSize == 2 || selSize == 1 && wlf.adapter != null && wlf.adapter.lastLocation != null);
                setMenuItemEnabled(menu, 20, selSize == 1);
                return true;
            }
        }
    }

    /**
     * Applies the rules common to every list in a fixed order: single-selection ids, then edit,
     * then delete, then folder-based disabling. Because the last step runs after the others, any
     * selected folder wins over the earlier enables for the ids it lists. Always returns true.
     */
    public final boolean updateSharedMenuItems(androidx.appcompat.view.ActionMode actionMode, Menu menu) {
        // Only loose items count toward the single-selection rule, so one folder plus one item
        // still enables the single-item actions, unless the folder step below disables them.
        int selItemCount = listFragment.selectedItems.size();
        List singleSelectionIds = (List) this.singleSelectionIds;
        if (singleSelectionIds != null) {
            for (Number id : (List<Number>) singleSelectionIds) {
                setMenuItemEnabled(menu, id.intValue(), selItemCount == 1);
            }
        }

        // Edit (201) is enabled for exactly one selected id as reported by the fragment. This
        // overrides the single-selection loop's result for 201 on the route and track lists.
        MenuItem editItem = menu.findItem(201);
        if (editItem != null) {
            editItem.setEnabled(listFragment.getSelectedIds().length == 1);
        }

        MenuItem deleteItem = menu.findItem(200);
        if (deleteItem != null) {
            // Example: folder 7 with selected items whose parent is 7 keeps delete enabled. Adding
            // one item whose parent is 3 disables it. A single folder with no items stays enabled,
            // because the loop has nothing to reject. Two or more folders always disable delete.
            boolean canDelete = listFragment.selectedFolders.size() == 0 && listFragment.selectedItems.size() > 0;
            // a single folder may be deleted together with items only if all of them are its children
            if (!canDelete && listFragment.selectedFolders.size() == 1) {
                Object folder = listFragment.selectedFolders.get(0);
                canDelete = true;
                Iterator iterator = listFragment.selectedItems.iterator();
                while (iterator.hasNext()) {
                    Object node = iterator.next();
                    if (BaseListFragment.parentIdOf(node) != BaseListFragment.idOf(folder)) {
                        canDelete = false;
                        break;
                    }
                }
            }
            deleteItem.setEnabled(canDelete);
        }

        // This step runs only when at least one folder is selected. Ids absent from the menu are
        // skipped.
        if (listFragment.selectedFolders.size() > 0) {
            for (Number id : (List<Number>) multiSelectDisabledIds) {
                MenuItem disabledItem = menu.findItem(id.intValue());
                if (disabledItem != null) {
                    disabledItem.setEnabled(false);
                }
            }
        }

        return true;
    }
}
