/*
 * Lists the rows of the "bulkdownloads" table, newest id first, in a list backed by a cursor that
 * the activity manages. onCreateView inflates the layout and configures the list.
 * onActivityCreated then opens the query, binds four columns to the row layout and configures the
 * list again, so it relies on rootView already being set. Because onActivityCreated runs second,
 * its single-choice mode replaces the multiple-choice mode set in onCreateView.
 */
package com.miberen.mapapp;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.actionbarsherlock.app.SherlockListFragment;

public class NSBulkdownloadListFragment extends SherlockListFragment {

	private View rootView;
	private View fileListView;

	private BulkDownloadDatabase dbHelper;

	private Cursor cursor;
	private SimpleCursorAdapter adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		dbHelper = BulkDownloadDatabase.getInstance(getActivity());
		// Sorting by "_id DESC" puts the most recently inserted download at the top.
		cursor = dbHelper
				.getDatabase()
				.query("bulkdownloads",
						new String[] { "_id", "tcInfoName", "fromZoom",
								"toZoom", "files", "sizeBytes", "timestamp",
								"complete" }, null, null, null, null,
						"_id DESC");

		// The activity owns this cursor's lifecycle, so the fragment never closes it itself.
		getActivity().startManagingCursor(cursor);

		adapter = new SimpleCursorAdapter(getActivity(),
				RLayout.listitem_bulkdownload, cursor, new String[] {
						"tcInfoName", "files", "sizeBytes", "complete" },
				new int[] { RId.tv_tcname, RId.tv_files,
						RId.tv_size, RId.tv_complete });
		setListAdapter(adapter);

		// Setting the empty view again here keeps the placeholder shown when the query returns no
		// rows.
		ListView lv = getListView();
		lv.setEmptyView(rootView.findViewById(RId.empty));
		lv.setItemsCanFocus(false);
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		registerForContextMenu(lv);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(RLayout.ns_bulkdownloads_list, null,
				false);

		fileListView = rootView.findViewById(RId.flist);

		ListView lv = (ListView) rootView.findViewById(android.R.id.list);
		lv.setEmptyView(rootView.findViewById(RId.empty));
		lv.setItemsCanFocus(false);
		lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		registerForContextMenu(lv);

		FragmentActivity activity = getActivity();
		AdManager.getInstance(activity).setupAdView(activity, rootView, RId.adView_viewstub);

		return rootView;
	}

}
