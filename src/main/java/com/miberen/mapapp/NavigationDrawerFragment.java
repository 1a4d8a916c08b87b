/*
 * Builds the navigation drawer's list of entries and turns taps on them into actions for the host
 * activity. onCreateView inflates the layout and adds entries in a fixed order, some only when a
 * settings flag, a resource boolean or the license state allows. It then hands the list to a
 * MultiViewAdapter set on listView. onItemClick resolves the tapped position through that same
 * adapter and maps the entry's id to a Runnable. It stores the Runnable as the activity's
 * pendingAction and closes the drawers, so onCreateView must have run before any click arrives.
 */
package com.miberen.mapapp;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;

import unnamed.AbstractMapActivity;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.DebugHelper;
import unnamed.DelayedAction;
import unnamed.DrawerAction;
import unnamed.DrawerItem;
import unnamed.DrawerItemType;
import unnamed.DrawerTouchListener;
import unnamed.PaintFactory;
import unnamed.MultiViewAdapter;
import unnamed.SeparatorItem;
import unnamed.TaggedListener;
import unnamed.ViewUtils;

/**
 * Fragment showing the entries of the navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Set in onCreateView and read by onItemClick to turn a list position back into its entry;
     * null until the view has been created.
     */
    public MultiViewAdapter adapter;

    /**
     * Fixed in the constructor; onCreateView inflates this layout without attaching it to the
     * container, as the fragment framework expects.
     */
    public final int layoutResId;

    public ListView listView;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public NavigationDrawerFragment() {
        this.layoutResId = R.layout.frg_nav_drawer;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read once before the list is built and used only as the starting value of showShapes.
        boolean nightTheme = AppSettings.hasFlag(0, 65536);

        View v = inflater.inflate(layoutResId, container, false);

        Context ctx = requireContext();
        // The insets listener on the title container, tied to the list view, is installed only
        // when debugging is enabled and the layout has a title container.
        if (DebugHelper.enabled) {
            LinearLayout titleContainer = (LinearLayout) v.findViewById(R.id.title_container);
            if (titleContainer != null) {
                ListView navList = (ListView) v.findViewById(R.id.nav_list);
                TaggedListener insetsListener = new TaggedListener(navList, (byte) 0);
                ViewUtils.setInsetsListener(titleContainer, insetsListener);
            }
        }

        View tvTitle = v.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setOnTouchListener(new DrawerTouchListener(this, (byte) 2));
        }

        View vListView = v.findViewById(R.id.nav_list);
        listView = (ListView) vListView;

        FragmentActivity activity = requireActivity();

        // Adding order is display order. onItemClick dispatches on each entry's id, not its
        // position, so conditional entries can appear or disappear without changing what the other
        // entries do.
        ArrayList list = new ArrayList<>();

        list.add(new DrawerItem(1, ctx.getString(R.string.tripmaster), R.drawable.jk_nav_tripmaster_vector_daynight, DrawerItemType.ENTRY));
        list.add(new SeparatorItem());
        list.add(new DrawerItem(2, ctx.getString(R.string.waypoints), R.drawable.jk_nav_waypoints_vector_daynight, DrawerItemType.ENTRY));
        list.add(new DrawerItem(3, ctx.getString(R.string.tracks), R.drawable.jk_nav_tracks_vector_daynight, DrawerItemType.ENTRY));
        list.add(new DrawerItem(4, ctx.getString(R.string.routes), R.drawable.jk_nav_routes_vector_daynight, DrawerItemType.ENTRY));
        Application app = activity.getApplication();
        Context appContext = app.getApplicationContext();
        AppUtils.getSpecifics(appContext).createInitializer(app);
        // the shapes entry is shown when forced or when the shapes feature flag is set
        boolean showShapes = nightTheme;
        // The second flag query runs only when the first returned false, so hasFlag(219465, 65536)
        // decides alone in that case.
        if (!showShapes) {
            AppUtils.getSpecifics(app.getApplicationContext()).createInitializer(app);
            showShapes = AppSettings.hasFlag(219465, 65536);
        }
        if (showShapes) {
            list.add(new DrawerItem(16, ctx.getString(R.string.shapes), R.drawable.jk_nav_shapes_vector_daynight, DrawerItemType.ENTRY));
        }
        // Resource booleans can differ per build or configuration, so this entry and the messages
        // entry may be missing from the list.
        if (ctx.getResources().getBoolean(R.bool.supportsMapDataSets)) {
            list.add(new DrawerItem(17, ctx.getString(R.string.map_data_sets), R.drawable.ic_map_dataset, DrawerItemType.ENTRY));
        }
        list.add(new SeparatorItem());
        list.add(new DrawerItem(5, ctx.getString(R.string.choose_map), R.drawable.icon_jk_nav_toggle_layer_state, DrawerItemType.ENTRY));
        list.add(new DrawerItem(7, ctx.getString(R.string.manage_layers), R.drawable.jk_nav_manage_layers_vector_daynight, DrawerItemType.ENTRY));
        list.add(new SeparatorItem());
        list.add(new DrawerItem(9, ctx.getString(R.string.preferences), R.drawable.jk_nav_preferences_vector_daynight, DrawerItemType.ENTRY));
        list.add(new SeparatorItem());
        app = activity.getApplication();
        // A successful permission check is cached in the static AppUtils.licensed, so later views
        // skip checkPermissions. The Go Pro entry is added only while the check fails.
        boolean hasLicense = true;
        if (!AppUtils.licensed) {
            hasLicense = PaintFactory.checkPermissions(app.getApplicationContext(), app, 0, 256);
            if (hasLicense) {
                AppUtils.licensed = true;
            }
        }
        if (!hasLicense) {
            list.add(new DrawerItem(14, ctx.getString(R.string.bt_go_pro), R.drawable.icon_go_pro_crown, DrawerItemType.ENTRY));
        }
        // Needs both the resource flag and the runtime whatsNewAvailable flag to be true.
        if (ctx.getResources().getBoolean(R.bool.hasWhatsNewMessages) && AppUtils.whatsNewAvailable) {
            list.add(new SeparatorItem(15, ctx.getString(R.string.messages), R.drawable.ic_nav_messages_daynight, DrawerItemType.ENTRY));
        }
        list.add(new DrawerItem(10, ctx.getString(R.string.Help), R.drawable.jk_nav_manual_vector_daynight, DrawerItemType.ENTRY));
        list.add(new DrawerItem(11, ctx.getString(R.string.tutorial), R.drawable.jk_nav_help_vector_daynight, DrawerItemType.ENTRY));
        list.add(new SeparatorItem());
        list.add(new DrawerItem(12, ctx.getString(R.string.quit), R.drawable.jk_nav_quit_vector_daynight, DrawerItemType.ENTRY));
        // requireNonNull throws before the adapter field is assigned if the activity returns no
        // inflater.
        MultiViewAdapter localAdapter = new MultiViewAdapter(activity, Objects.requireNonNull(activity.getLayoutInflater()), list);
        this.adapter = localAdapter;
        // The adapter is stored in the field before the click listener is registered, so
        // onItemClick always finds the same list it shows.
        this.listView.setAdapter(localAdapter);
        // Set the list's click listener
        this.listView.setOnItemClickListener(this);
        return v;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The host must be an AbstractMapActivity, since pendingAction and the drawer layout are
        // taken from it.
        FragmentActivity currentActivity = getActivity();
        AbstractMapActivity act = (AbstractMapActivity) currentActivity;
        DrawerItem item2 = (DrawerItem) adapter.getItem(position);
        if (item2 != null) {
            Runnable drawerAction;
            // Ids 1–5, 7, 9–12 and 14–17 each map to a DelayedAction on the activity with its own
            // code, and id 0 maps to a DrawerAction on this fragment. Id 6 yields an action only
            // when checkDownloadPreconditions returns true. Any other id gives null.
            switch (item2.id) {
                case 0:
                    drawerAction = new DrawerAction(this, (byte) 7);
                    break;
                case 1:
                    drawerAction = new DelayedAction(act, (byte) 0);
                    break;
                case 2:
                    drawerAction = new DelayedAction(act, (byte) 11);
                    break;
                case 3:
                    drawerAction = new DelayedAction(act, (byte) 12);
                    break;
                case 4:
                    drawerAction = new DelayedAction(act, (byte) 13);
                    break;
                case 5:
                    drawerAction = new DelayedAction(act, (byte) 14);
                    break;
                case 6:
                    drawerAction = act.checkDownloadPreconditions() ? new DelayedAction(act, (byte) 1) : null;
                    break;
                case 7:
                    drawerAction = new DelayedAction(act, (byte) 2);
                    break;
                case 9:
                    drawerAction = new DelayedAction(act, (byte) 3);
                    break;
                case 10:
                    drawerAction = new DelayedAction(act, (byte) 4);
                    break;
                case 11:
                    drawerAction = new DelayedAction(act, (byte) 5);
                    break;
                case 12:
                    drawerAction = new DelayedAction(act, (byte) 6);
                    break;
                case 14:
                    drawerAction = new DelayedAction(act, (byte) 7);
                    break;
                case 15:
                    drawerAction = new DelayedAction(act, (byte) 8);
                    break;
                case 16:
                    drawerAction = new DelayedAction(act, (byte) 9);
                    break;
                case 17:
                    drawerAction = new DelayedAction(act, (byte) 10);
                    break;
                default:
                    drawerAction = null;
                    break;
            }

            // The action is not run here; it is stored on the activity as pendingAction before the
            // drawers are closed.
            if (drawerAction != null) {
                act.pendingAction = drawerAction;
                act.getDrawerLayout().closeDrawers();
                return;
            }
            // Without an action, only HEADER entries close the drawers, after clearing any earlier
            // pending action. For example, id 6 with failing preconditions on an ENTRY item leaves
            // the drawer open and pendingAction unchanged.
            if (item2.type == DrawerItemType.HEADER) {
                act.pendingAction = null;
                act.getDrawerLayout().closeDrawers();
            }
        }
    }
}
