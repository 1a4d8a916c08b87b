/*
 * Lists the rows of the SQLite "layers" table, narrowed by an optional FilterConfig that turns
 * three flags into a WHERE clause and its arguments. When the view is created, the filter is
 * restored from saved instance state, or failing that from the activity's preferences under
 * "mglrs_fc". An active filter is written back to those preferences in onDestroy. Clicking a row
 * reads its _id and reports it to the LayerSelectionListener attached in onAttach. The host
 * activity drives the list through applyFilter, refresh, getFilter and setChoiceEnabled.
 */
package com.miberen.mapapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.miberen.mapapp.util.ErrorLogger;
import com.miberen.mapapp.util.PrefsUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment with a list of layers.
 * <p/>
 * Activities containing this fragment MUST implement the {@link LayerSelectionListener}
 * interface.
 */
public class NSManageLayersListFragment extends ListFragment {

    /**
     * _id is needed both by SimpleCursorAdapter and by onListItemClick; the adapter binds only
     * label, wms and overlay.
     */
    private final static String[] LAYER_COLUMNS = new String[]{
            "_id",
            "label",
            "wms",
            "user_defined",
            "hidden",
            "overlay",
    };

    private final static String GROUP_BY = null;

    /**
     * A no-op listener keeps listener non-null while the fragment is detached.
     */
    private static LayerSelectionListener NO_LISTENER = new LayerSelectionListener() {
        @Override
        public void onLayerSelected(int layerId) {
        }
    };

    private LayerSelectionListener listener = NO_LISTENER;

    private int initialLayerId = -1;

    private Cursor cursor;
    private SimpleCursorAdapter adapter;

    private TextView emptyView;

    private FilterConfig filter;
    private DbHelper dbHelper;
    private TextView filterView;

    /**
     * Updated on every row click.
     */
    int selectedLayerId = -1;

    private void updateEmptyView(Cursor cur) {
        // The empty label is visible only when the cursor has zero rows.
        if (cur.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    void refresh() {
        // Requeries the current cursor with its existing selection and then notifies the adapter,
        // so the active filter is kept.
        cursor.requery();
        adapter.notifyDataSetInvalidated();
        adapter.notifyDataSetChanged();
        getListView().invalidate();
    }

    void applyFilter(FilterConfig filter) {
        // buildSelection must run before buildSelectionArgs because it fills the argument list.
        // Example: overlays and hidden set gives "overlay=? AND hidden=?" with ["0","0"].
        String newSelection = filter.buildSelection();
        String[] newArgs = filter.buildSelectionArgs();

        SQLiteDatabase db = dbHelper.getDatabase();
        // The rows are ordered by _id here, not by overlay as in the first load.
        Cursor curNew = db.query("layers", LAYER_COLUMNS, newSelection, newArgs,
                GROUP_BY, null, "_id ASC");

        // The new cursor replaces the old one in the adapter, and the activity stops managing the
        // old cursor and manages the new one.
        adapter.changeCursor(curNew);
        getActivity().stopManagingCursor(cursor);
        getActivity().startManagingCursor(curNew);
        cursor = curNew;
        adapter.notifyDataSetChanged();

        updateEmptyView(curNew);

        // Stored even when inactive, so getFilter then returns a config whose isActive is false.
        this.filter = filter;
    }

    /**
     * Turns on activate-on-click mode. When this mode is on, list items will be
     * given the 'activated' state when touched.
     */
    public void setChoiceEnabled(boolean activateOnItemClick) {
        // True gives single-choice mode, so the clicked row stays activated; false turns choice
        // off.
        getListView().setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
    }

    FilterConfig getFilter() {
        return filter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof LayerSelectionListener)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        listener = (LayerSelectionListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResLayout.ns_manage_layers_list, container, false);
    }

    @Override
    public void onDestroy() {
        // Only an active filter is written; an inactive one writes nothing, so any earlier stored
        // value stays.
        if (filter != null && filter.isActive()) {
            try {
                SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = prefs.edit();
                ed.putString("mglrs_fc", filter.toJson());
                PrefsUtil.commit(ed);
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        listener = NO_LISTENER;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);

        SQLiteCursor cur = (SQLiteCursor) getListView().getItemAtPosition(position);
        // The clicked row's cursor is read using the column index from the field cursor, which
        // shares the same column list.
        int layerId = selectedLayerId = cur.getInt(cursor.getColumnIndex("_id"));
        listener.onLayerSelected(layerId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (filter != null) {
            // Saved under "filter" and read back by onViewCreated.
            outState.putParcelable("filter", filter);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        filterView = (TextView) view.findViewById(ResId.tv_filter);

        emptyView = (TextView) view.findViewById(ResId.empty);

        // If filter is not set, yet, check for saved filter config and activate if available
        filter = null;
        if (savedInstanceState != null)
            filter = savedInstanceState.getParcelable("filter");

        if (filter == null) {
            SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
            if (prefs.contains("mglrs_fc")) {
                String json = prefs.getString("mglrs_fc", null);
                try {
                    filter = FilterConfig.fromJson(json);
                } catch (JSONException e) {
                    ErrorLogger.log(e);
                }
            }
        }

        boolean filterIsActive = false;
        if (filter != null) {
            filterIsActive = filter.isActive();
            // The filter line is shown only when the filter is active. With no filter, it keeps
            // the visibility set in the layout.
            filterView.setVisibility(filterIsActive ? View.VISIBLE : View.GONE);
            filterView.setText(filter.describe(getActivity()));
        }

        dbHelper = DbHelper.getInstance(getActivity());
        SQLiteDatabase db = dbHelper.getDatabase();

        // An inactive or missing filter gives a null selection and args, so every row is loaded.
        String selection = filterIsActive ? filter.buildSelection() : null;
        String[] args = filterIsActive ? filter.buildSelectionArgs() : null;

        String ORDER_BY = "overlay" + " ASC";

        cursor = db.query("layers", LAYER_COLUMNS, selection, args,
                GROUP_BY, null, ORDER_BY);
        getActivity().startManagingCursor(cursor);

        adapter = new SimpleCursorAdapter(getActivity(), ResLayout.ns_listitem_layer,
                cursor,
                new String[]{"label", "wms", "overlay"},
                new int[]{ResId.tv_label, ResId.tv_type, ResId.tv_type_base_or_overlay}
        );

        // LayerViewBinder controls how the bound columns appear in each row.
        adapter.setViewBinder(new LayerViewBinder(this));
        setListAdapter(adapter);

        updateEmptyView(cursor);
    }

    /**
     * Holds three exclusion flags. The parcel stores them as 1 or 0 ints in a fixed order, which
     * the Parcel constructor reads back in the same order.
     */
    static class FilterConfig implements Parcelable {

        boolean filterOverlays;
        boolean filterHidden;
        boolean filterBuiltIn;

        /**
         * Filled by buildSelection and read by buildSelectionArgs. If the flags change between the
         * two calls, the arguments are stale.
         */
        private ArrayList selectionArgsList;

        /**
         * Null input returns null; missing keys leave their flag false.
         */
        static FilterConfig fromJson(String json) throws JSONException {
            if (json == null) {
                return null;
            }

            JSONObject jo = new JSONObject(json);
            FilterConfig fc = new FilterConfig();
            if (jo.has("filteroverlays")) {
                fc.filterOverlays = jo.getBoolean("filteroverlays");
            }
            if (jo.has("filterhiddenlayers")) {
                fc.filterHidden = jo.getBoolean("filterhiddenlayers");
            }
            if (jo.has("filterBuiltinLayers")) {
                fc.filterBuiltIn = jo.getBoolean("filterBuiltinLayers");
            }

            return fc;
        }

        FilterConfig() {
        }

        FilterConfig(Parcel in) {
            this();

            filterOverlays = in.readInt() > 0;
            filterHidden = in.readInt() > 0;
            filterBuiltIn = in.readInt() > 0;
        }

        /**
         * Each set flag adds a "column=?" term, joined with AND: overlays gives overlay=0, hidden
         * gives hidden=0, built-in gives user_defined=1. With all three set the result is
         * "overlay=? AND hidden=? AND user_defined=?" with ["0","0","1"]. With none set it returns
         * null and clears the arguments.
         */
        final String buildSelection() {
            if (!filterOverlays && !filterHidden && !filterBuiltIn) {
                selectionArgsList = null;
                return null;
            }

            selectionArgsList = new ArrayList<String>();

            StringBuilder selBuilder = new StringBuilder();
            if (filterOverlays) {
                selBuilder.append("overlay").append("=?");
                selectionArgsList.add(Integer.toString(0));
            }
            if (filterHidden) {
                if (selBuilder.length() > 0) {
                    selBuilder.append(" AND ");
                }
                selBuilder.append("hidden").append("=?");
                selectionArgsList.add(Integer.toString(0));
            }
            if (filterBuiltIn) {
                if (selBuilder.length() > 0) {
                    selBuilder.append(" AND ");
                }
                selBuilder.append("user_defined").append("=?");
                selectionArgsList.add(Integer.toString(1));
            }


            return selBuilder.toString();
        }

        final String[] buildSelectionArgs() {
            // Returns null when there are no arguments, matching the null selection.
            if (selectionArgsList == null || selectionArgsList.size() == 0) {
                return null;
            } else {
                return (String[]) selectionArgsList.toArray(new String[selectionArgsList.size()]);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Joins the label of each set flag with "/" and prefixes the result with the filter_active
         * label and ": ". Example: overlays plus built-in gives prefix + overlays label + "/" +
         * built-in label. An inactive filter returns the disabled string.
         */
        String describe(Context ctx) {
            if (isActive()) {
                StringBuilder sb = new StringBuilder();
                if (filterOverlays) {
                    if (sb.length() > 0) {
                        sb.append("/");
                    }
                    sb.append(ctx.getString(ResString.no_overlays));
                }
                if (filterHidden) {
                    if (sb.length() > 0) {
                        sb.append("/");
                    }
                    sb.append(ctx.getString(ResString.no_disabled_layers));
                }
                if (filterBuiltIn) {
                    if (sb.length() > 0) {
                        sb.append("/");
                    }
                    sb.append(ctx.getString(ResString.built_in));
                }
                if (sb.length() > 0) {
                    sb.insert(0, ResourceStrings.getPrefixed(ctx, ResString.filter_active, ": "));
                }
                return sb.toString();
            } else {
                return ctx.getString(ResString.disabled);
            }
        }

        /**
         * Check, if the filter is active.
         *
         * @return If at least one of the filter criteria is set to 'filter', return {@code true}.
         */
        boolean isActive() {
            // Calls buildSelection, which also rebuilds selectionArgsList as a side effect.
            return buildSelection() != null;
        }

        /**
         * Uses the same keys that fromJson reads.
         */
        String toJson() throws JSONException {
            JSONObject jo = new JSONObject();
            jo.put("filteroverlays", filterOverlays);
            jo.put("filterhiddenlayers", filterHidden);
            jo.put("filterBuiltinLayers", filterBuiltIn);
            return jo.toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(filterOverlays ? 1 : 0);
            dest.writeInt(filterHidden ? 1 : 0);
            dest.writeInt(filterBuiltIn ? 1 : 0);
        }

        /**
         * Required for getParcelable to rebuild the config from saved instance state.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator<FilterConfig>() {
            @Override
            public FilterConfig createFromParcel(Parcel source) {
                return new FilterConfig(source);
            }

            @Override
            public FilterConfig[] newArray(int size) {
                return new FilterConfig[size];
            }
        };
    }
}
