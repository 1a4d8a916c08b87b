/*
 * Callback bound to a WaypointListActivity whose variant picks one of two jobs, each returning
 * VoidValue.INSTANCE. Variant 0 takes a list, refreshes the options menu and calls prepareList. It
 * then installs a new WaypointListAdapter with long-click selection on the activity's RecyclerView
 * and calls refreshListState. Any other variant takes a title string. A non-null title starts or
 * reuses the activity's support action mode and sets its title; null finishes the mode and clears
 * the field.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.miberen.mapapp.lists.WaypointListActivity;

import java.util.ArrayList;

public final class WaypointActionCallback implements ClientInitializer {
    public final byte variant;
    public final WaypointListActivity activity;

    public WaypointActionCallback(WaypointListActivity waypointListActivity, byte b) {
        this.variant = b;
        this.activity = waypointListActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        VoidValue unit = VoidValue.INSTANCE;
        switch (this.variant) {
            case 0:
                ArrayList arrayList = (ArrayList) obj;
                int i2 = WaypointListActivity.SORT_MODE;
                WaypointListActivity waypointListActivity = this.activity;
                waypointListActivity.invalidateOptionsMenu();
                // A null list fails here with a NullPointerException, after the menu refresh but
                // before any adapter is built.
                arrayList.getClass();
                ValueHolder2 valueHolder2 = new ValueHolder2(waypointListActivity, (byte) 23);
                waypointListActivity.prepareList();
                RecyclerView recyclerView = waypointListActivity.getRecyclerView();
                SelectableListAdapter adapter = new WaypointListAdapter(waypointListActivity, waypointListActivity.getListModel(), arrayList, valueHolder2, waypointListActivity.getListModel().displayOptions);
                adapter.setSelectionMode(SelectionMode.LongCLickToSwitchSelectionMode);
                adapter.selectionEnabled = true;
                recyclerView.setAdapter(adapter);
                waypointListActivity.refreshListState();
                return unit;
            default:
                String str = (String) obj;
                int i = WaypointListActivity.SORT_MODE;
                WaypointListActivity listActivity = this.activity;
                androidx.appcompat.view.ActionMode actionMode2 = listActivity.actionMode;
                if (str != null) {
                    if (actionMode2 == null) {
                        // startSupportActionMode may return null. The result is stored either way,
                        // and the title and invalidate steps are skipped when it is null.
                        actionMode2 = listActivity.startSupportActionMode(new SelectionActionModeCallback(listActivity));
                    }
                    listActivity.actionMode = actionMode2;
                    if (actionMode2 != null) {
                        actionMode2.setTitle(str);
                    }
                    androidx.appcompat.view.ActionMode actionMode22 = listActivity.actionMode;
                    if (actionMode22 != null) {
                        // Invalidating makes the action mode prepare its menu again for the new
                        // title state.
                        actionMode22.invalidate();
                    }
                } else {
                    if (actionMode2 != null) {
                        actionMode2.finish();
                    }
                    // Cleared even when no mode was running, so the next title starts a fresh
                    // mode.
                    listActivity.actionMode = null;
                }
                return unit;
        }
    }
}
