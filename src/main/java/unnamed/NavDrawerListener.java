/*
 * Handles events from a map activity's two drawers, the navigation drawer and the map legend.
 * Open, close and slide events from the navigation drawer go to the DrawerToggle. On open, a
 * DispatchLambda coroutine may be launched when the hasWhatsNewMessages resource is true; on
 * close, the activity's pendingAction runs and is cleared. The first legend opening registers the
 * legend fragment with the waypoint, track and route stores, and every opening reloads it. Closing
 * the legend records whether its first group is collapsed.
 */
package unnamed;

import android.view.View;
import androidx.lifecycle.LifecycleOwnerKt;
import android.widget.ExpandableListView;
import android.widget.ViewAnimator;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.MapLegendFragment;
import com.miberen.sovietmaps.free.R;

public final class NavDrawerListener implements DrawerLayout.DrawerListener {
    public final DrawerToggle drawerOwner;
    public final AbstractMapActivity activity;

    public NavDrawerListener(DrawerToggle drawerToggle, AbstractMapActivity abstractMapActivity) {
        drawerOwner = drawerToggle;
        activity = abstractMapActivity;
    }

    /**
     * State changes are ignored; only open, close and slide events are acted on.
     */
    @Override
    public final void onDrawerStateChanged(int newState) {
    }

    @Override
    public final void onDrawerOpened(View view) {
        // getClass() serves as a null check on view here and in the other callbacks.
        view.getClass();
        // A finishing activity skips all open handling, including legend registration and loading.
        if (!this.activity.isFinishing()) {
            if (view.getId() == R.id.nav_drawer) {
                this.drawerOwner.onDrawerOpened(view);
                Fragment fragment = this.activity.navigationDrawer;
                // The coroutine starts only when the drawer fragment exists, the resource flag is
                // true and the fragment has an activity. Otherwise, opening just forwards to the
                // toggle.
                if (fragment != null && fragment.getResources().getBoolean(R.bool.hasWhatsNewMessages)) {
                    FragmentActivity fragmentActivity = fragment.getActivity();
                    if (fragmentActivity != null) {
                        // The coroutine runs on the main dispatcher in the activity's lifecycle
                        // scope, so it is cancelled when that lifecycle is destroyed.
                        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(fragmentActivity), CoroutineDispatchers.main, new DispatchLambda(fragment, null, (byte) 24), 2);
                        return;
                    }
                }
            } else if (view.getId() == R.id.map_legend && this.activity.mapLegend != null) {
                // Registration happens only on the first opening, because legendAttached is set
                // after all three stores have the legend.
                if (!this.activity.legendAttached) {
                    WaypointStore2 registry = this.activity.getWaypointStore();
                    MapLegendFragment legend = this.activity.mapLegend;
                    legend.getClass();
                    registry.addListener(legend);
                    TrackDatabase listenerSet = this.activity.getTrackDatabase();
                    MapLegendFragment legend2 = this.activity.mapLegend;
                    legend2.getClass();
                    listenerSet.addListener(legend2);
                    RouteDatabase listenerList = this.activity.getRouteDatabase();
                    MapLegendFragment legend3 = this.activity.mapLegend;
                    legend3.getClass();
                    listenerList.addListener(legend3);
                    this.activity.legendAttached = true;
                }

                // loadLegend runs on every opening, and on the first opening it runs after
                // registration.
                MapLegendFragment legend4 = this.activity.mapLegend;
                legend4.getClass();
                legend4.loadLegend();
            }

        }
    }

    @Override
    public final void onDrawerClosed(View view) {
        view.getClass();
        if (view.getId() == R.id.nav_drawer) {
            this.drawerOwner.onDrawerClosed(view);
            // pendingAction runs only after the drawer has fully closed. It is then cleared, so
            // each pending action runs once per close.
            Runnable closedAction = this.activity.pendingAction;
            if (closedAction != null) {
                closedAction.run();
            }

            this.activity.pendingAction = null;
        } else if (view.getId() == R.id.map_legend && this.activity.mapLegend != null) {
            MapLegendFragment legend = this.activity.mapLegend;
            legend.getClass();
            // An unset viewSwitcher or listView is reported through Checks.throwUninitialized with
            // the field's name.
            ViewAnimator viewSwitcher = legend.viewSwitcher;
            if (viewSwitcher != null) {
                // Collapse state is recorded only when the switcher shows child 0 and the list has
                // an adapter with at least one group. Otherwise firstGroupCollapsed keeps its old
                // value.
                if (viewSwitcher.getDisplayedChild() == 0) {
                    ExpandableListView listView = legend.listView;
                    if (listView == null) {
                        Checks.throwUninitialized("listView");
                        throw null;
                    }

                    if (listView.getExpandableListAdapter() != null) {
                        ExpandableListView listView2 = legend.listView;
                        if (listView2 == null) {
                            Checks.throwUninitialized("listView");
                            throw null;
                        }

                        if (listView2.getExpandableListAdapter().getGroupCount() > 0) {
                            ExpandableListView listView3 = legend.listView;
                            if (listView3 == null) {
                                Checks.throwUninitialized("listView");
                                throw null;
                            }

                            // Stores the opposite of group 0's expanded state; for example, an
                            // expanded first group stores false.
                            legend.firstGroupCollapsed = !listView3.isGroupExpanded(0);
                            return;
                        }
                    }
                }

            } else {
                Checks.throwUninitialized("viewSwitcher");
                throw null;
            }
        }
    }

    @Override
    public final void onDrawerSlide(View view, float slideOffset) {
        view.getClass();
        // Slide events from the legend drawer are not forwarded, so the toggle follows only the
        // navigation drawer.
        if (view.getId() == R.id.nav_drawer) {
            this.drawerOwner.onDrawerSlide(view, slideOffset);
        }

    }
}
