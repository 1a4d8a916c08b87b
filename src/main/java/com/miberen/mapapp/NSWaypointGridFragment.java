/*
 * Shows waypoints in a grid inside a fragment. onCreateView inflates the layout and keeps the
 * inflater, and onResume then reloads the waypoints from WayPointDb filtered by parentId. The
 * waypoints are wrapped in a WayPointAdapter that is given the last known location. onCreate reads
 * the request code from the hosting activity's intent.
 */
package com.miberen.mapapp;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockFragment;

import de.miberen.tilemapview.util.LocationUtil;

import java.util.ArrayList;

public class NSWaypointGridFragment extends SherlockFragment {

	/**
	 * The resume query binds this value as text, so with the default it matches rows whose
	 * parentId is -1.
	 */
	private long parentId = -1;

	private GridView gridView;
	private WayPointAdapter adapter;
	private LayoutInflater inflater;
	private View rootView;
	private View listView;
	private Location location;
	private WayPointDb waypointStore;
	private int requestCode;

	private void loadWaypoints(String selection, String[] selectionArgs) {

		location = LocationUtil.getLastKnownLocation(getActivity().getApplicationContext());
		waypointStore = WayPointDb.getInstance(getActivity().getApplicationContext());

		ArrayList wayPoints = waypointStore.queryWayPoints(selection, selectionArgs, null);
		// A null result leaves the previous adapter and grid contents as they were.
		if (wayPoints != null) {
			adapter = new WayPointAdapter(getActivity().getApplicationContext(), inflater, R.layout.ns_listitem_waypoint, wayPoints);
			adapter.setLocation(location);

			gridView.setAdapter(adapter);
			// The activity's options menu is rebuilt after the grid gets its new adapter.
			getActivity().supportInvalidateOptionsMenu();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		Intent intent = getActivity().getIntent();
		if (intent != null) {
			requestCode = intent.getIntExtra("req.code", 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.ns_waypoints_grid, null, false);
		listView = rootView.findViewById(R.id.flist);

		gridView = (GridView) rootView.findViewById(R.id.grid);
		// The empty view is shown in place of the grid whenever the adapter has no items.
		gridView.setEmptyView(rootView.findViewById(R.id.empty));
		registerForContextMenu(gridView);

		FragmentActivity ctx = getActivity();
		AdManager.getInstance(ctx).setupAdView(ctx, rootView, R.id.adView_viewstub);

		return rootView;
	}

	@Override
	public void onResume() {
		// Reloading on every resume shows changes made while the fragment was hidden. It depends
		// on the inflater and grid from onCreateView, which runs before onResume.
		loadWaypoints("parentId=?", new String[] { Long.toString(parentId) });
		super.onResume();
	}
}
