/*
 * Edits the ordered points of a stored route in a drag-sortable list. onCreate loads the route and
 * its points from RouteDatabase, numbers each point in an "rp.pos" extra and binds the list to a
 * RoutePointAdapter. Renames, deletions, waypoint imports and reversal are pushed as actions onto
 * the UndoManager, and its state changes rebuild the options menu so undo, redo and save stay
 * current. Leaving goes through confirmExit, which asks whether to save when there are changes;
 * saving and point loading run in SaveRouteTask and LoadPointsTask.
 */
package com.miberen.mapapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.WayPoint;
import com.miberen.mapapp.ui.DropListener;
import com.miberen.mapapp.ui.RemoveListener;
import com.miberen.mapapp.ui.TouchInterceptor;
import com.miberen.mapapp.util.StorageUtil;
import com.miberen.mapapp.util.UndoListener;
import com.miberen.mapapp.util.UndoManager;

import java.util.ArrayList;

import unnamed.GeoPoint2;
import unnamed.RouteDatabase;
import unnamed.RouteRecord;

/**
 * A simple list-view to edit the route-points of a P2P route. 
 */
@SuppressLint("NewApi")
public class NSP2PRoutePointListActivity extends AppCompatActivity implements TextView.OnEditorActionListener, UndoListener {

	private ListView listView;
	/**
	 * This raw list is shared with the adapter and stays null when no route id was passed.
	 */
	ArrayList points;
	RouteRecord route;
	TextView lengthView;
	RoutePointAdapter adapter;
	/**
	 * The point chosen for renaming; dialog 2 and onEditorAction read it later.
	 */
	AGeoPoint selectedPoint;
	protected UndoManager undoManager;

	private LoadPointsTask loadTask;
	
	private DropListener dropListener = new PointDropListener(this);

	private RemoveListener removeListener = new PointRemoveListener(this);

	/**
	 * Shows the stored label, else the position text, else "--". For example, an unnamed third
	 * point shows "3".
	 */
	private String getPointLabel(AGeoPoint gp) {
		String label = gp.getExtra("label");
		if (label == null) {
			label = getPositionLabel(gp);
		}
		return label;
	}

	/**
	 * The rename goes through the undo manager, so it can be undone like any other edit.
	 */
	final void renamePoint(AGeoPoint gp, String newName) {
		undoManager.push(new RenamePointAction(this, gp, newName));
	}

	private String getPositionLabel(AGeoPoint gp) {
		String postion = gp.getExtra("rp.pos");
		if (postion == null) {
			postion = "--";
		}
		return postion;
	}

	final void startLoadTask() {
		// A previous load still flagged as running is cancelled before a fresh LoadPointsTask is
		// started.
		if (loadTask != null && loadTask.running) {
			loadTask.cancel(true);
		}
		loadTask = new LoadPointsTask(this);
		loadTask.execute((Void[]) null);
	}

	@Override
	public void onUndoStateChanged() {
		// Rebuilds the options menu so that onPrepareOptionsMenu refreshes the undo, redo and save
		// items.
		invalidateOptionsMenu();
	}

	protected void confirmExit() {
		// Dialog 3 offers save, exit without saving, or cancel. With no pending changes the screen
		// closes at once.
		if (undoManager.hasChanges()) {
			showDialog(3);
		} else {
			finish();
		}
	}

	protected void saveRoute() {
		new SaveRouteTask(this).execute(new Void[]{null});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// This is the result from the waypoint picker started by menu item 1.
			case 1:
				// Without a loaded route there is no point list to import into.
				if (points == null) {
					break;
				}
				// Imported points continue the numbering: with 4 points listed, the first import
				// gets "5" and the next "6".
				int position1 = points.size() + 1;
				Parcelable[] wps = data.getParcelableArrayExtra("wps");
				if (wps != null && wps.length > 0) {
					// All picked waypoints are collected into one action, and that action is
					// pushed only once.
					ImportWaypointsAction importAction = new ImportWaypointsAction(this);
					for (Parcelable wp : wps) {
						// Entries that are not WayPoint instances are skipped.
						if (!(wp instanceof WayPoint)) {
							continue;
						}
						WayPoint wayPoint = (WayPoint) wp;
						AGeoPoint gp = new GeoPoint2(wayPoint.getGeoPoint());
						gp.putExtra("label", wayPoint.name);
						gp.putExtra("rp.pos", Integer.toString(position1++));
						AddRoutePointAction addRoutePointAction = new AddRoutePointAction(this, gp);
						importAction.add(addRoutePointAction);
					}
					// Nothing is pushed when no entry was a WayPoint, so the undo history gets no
					// empty step.
					if (!importAction.isEmpty()) {
						undoManager.push(importAction);
					}
				}
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		AGeoPoint selectedPoint = (AGeoPoint) adapter.getItem(info.position);
		boolean rc = true;
		// These menu ids come from onCreateContextMenu: 2 renames a point and 1 deletes it.
		switch (item.getItemId()) {
		case 2:
			// Stored in the field because dialog 2 and onEditorAction read it after this method
			// returns.
			this.selectedPoint = selectedPoint;
			showDialog(2);
			break;
		case 1:
			undoManager.push(new RemovePointAction(this, selectedPoint));
			break;
		default:
			rc = false;
			break;
		}
		return rc;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The screen stays on while editing; onPause turns this off again.
		StorageUtil.setKeepScreenOn(this, true);

		setContentView(R.layout.ns_list_routepoints);

		listView = (ListView) findViewById(android.R.id.list);

		TextView routeName = (TextView) findViewById(R.id.route_name);
		lengthView = (TextView) findViewById(R.id.route_length);

		Intent intent = getIntent();
		long routeId = intent.getLongExtra("route_id", -1);
		// Without a route id (default -1) nothing is loaded, and route, points and adapter stay
		// null.
		if (routeId != -1) {
			RouteDatabase db = RouteDatabase.holder.getInstance(this);
			route = db.loadRoute(routeId);
			if (route.name != null) {
				routeName.setText(route.name);
			}
			points = db.loadRoutePoints(routeId);
			// Positions are 1-based, so index 0 gets "1".
			for (int i = 0; i < points.size(); i++) {
				AGeoPoint gp = (AGeoPoint) points.get(i);
				gp.putExtra("rp.pos", Integer.toString(i + 1));
			}
			adapter = new RoutePointAdapter(this, this, R.layout.listitem_routepoint, points);
			listView.setAdapter(adapter);
			startLoadTask();
		}

		listView.setEmptyView(findViewById(R.id.empty));
		listView.setCacheColorHint(0);
		((TouchInterceptor) listView).setDropListener(dropListener);

		((TouchInterceptor) listView).setRemoveListener(removeListener);

		listView.setDivider(null);
		listView.setSelector(android.R.drawable.list_selector_background);

		registerForContextMenu(listView);

		listView.setOnItemClickListener(new PointItemClickListener(this));

		// onPrepareOptionsMenu later shows whatever getUndoLabel and getRedoLabel return.
		undoManager = new UndoManager(getString(R.string.undo), getString(R.string.redo));

		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowTitleEnabled(true);

		// From here on, every undo state change calls onUndoStateChanged.
		undoManager.addListener(this);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.add(0, 2, 0, R.string.rename);
		// Delete is offered only while more than two points are listed: with 3 points it appears,
		// with 2 only rename does.
		if (adapter.getCount() > 2) {
			menu.add(0, 1, 0, R.string.delete);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dlg;

		switch (id) {
		case 2:
			final EditText input = new EditText(this);
			// This id lets onPrepareDialog find the field again each time the dialog is reused.
			input.setId(536546);
			input.setSingleLine(true);
			input.setImeOptions(8198);
			input.setOnEditorActionListener(this);

			dlg = new AlertDialog.Builder(this).setTitle(R.string.edit_name).setView(input)
					.setPositiveButton(R.string.save, new RenameConfirmListener(this, input))
					.setNegativeButton(android.R.string.cancel, null).show();

			break;
		// This dialog is shown by confirmExit when there are unsaved changes.
		case 3:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.dlg_save_changes_title);
			builder.setMessage(R.string.dlg_save_changes_msg);
			builder.setPositiveButton(R.string.save, new SaveAndExitListener(this));
			builder.setNeutralButton(R.string.exit_without_saving, new ExitWithoutSavingListener(this));
			builder.setNegativeButton(android.R.string.cancel, null);
			dlg = builder.create();

			break;
		default:
			dlg = super.onCreateDialog(id);
			break;
		}

		return dlg;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Ids 1 to 5 added here are the ones that onOptionsItemSelected and onPrepareOptionsMenu
		// switch on; undo and redo share group 1.
		MenuItem undoItem = menu.add(1, 3, 0, R.string.undo);
		undoItem.setIcon(R.drawable.jk_tb_undo_state);
		MenuItemCompat.setShowAsAction(undoItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
		MenuItem redoItem = menu.add(1, 4, 0, R.string.redo);
		redoItem.setIcon(R.drawable.jk_tb_redo_state).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		MenuItem saveItem = menu.add(0, 2, 0, R.string.save);
		saveItem.setIcon(R.drawable.jk_tb_save_state).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		MenuItem addWaypointsItem = menu.add(0, 1, 0, R.string.append_waypoint);
		addWaypointsItem.setIcon(R.drawable.jk_tb_add_waypoint).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		MenuItem reverseRouteItem = menu.add(0, 5, 0, R.string.reverse_route);
		reverseRouteItem.setIcon(R.drawable.jk_tb_reset).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean rc = true;

		switch (actionId) {
		// Pressing Done on the keyboard confirms the rename without tapping the save button.
		case EditorInfo.IME_ACTION_DONE:
			String text = v.getText().toString();
			renamePoint(selectedPoint, text);

			dismissDialog(2);
			break;
		default:
			rc = false;
			break;
		}

		return rc;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rc = true;

		switch (item.getItemId()) {
		case 2:
			saveRoute();
			break;
		case 3:
			undoManager.undo();
			break;
		case 4:
			undoManager.redo();
			break;
		case 1: {
			// The picker gets req_code 2 and answers under request code 1, which onActivityResult
			// handles.
			Intent pickWp = new Intent(this, AppServices.getInstance(this).getWaypointPickerActivity());
			pickWp.putExtra("req_code", 2);
			startActivityForResult(pickWp, 1);
		}
			break;
		case 5:
			// Reversing the route is an undoable action as well.
			undoManager.push(new ReverseRouteAction(this));
			break;
		// Up behaves like back and may prompt to save.
		case android.R.id.home:
			confirmExit();
			break;
		default:
			rc = super.onOptionsItemSelected(item);
		}

		return rc;
	}

	@Override
	protected void onPause() {
		StorageUtil.setKeepScreenOn(this, false);
		super.onPause();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 2:
			// This runs on every showDialog(2), so the field is refilled with the current point's
			// label instead of the one from the dialog's first use.
			if (selectedPoint != null) {
				EditText input = (EditText) dialog.findViewById(536546);
				input.setText(getPointLabel(selectedPoint));
				input.setOnFocusChangeListener(new RenameFocusListener(this));
				input.requestFocus();
			}
			break;
		default:
			super.onPrepareDialog(id, dialog);
			break;
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem saveItem = menu.findItem(2);
		if (saveItem != null) {
			// Save is enabled only while the undo manager reports changes.
			saveItem.setEnabled(undoManager.hasChanges());
		}
		MenuItem undoItem = menu.findItem(3);
		undoItem.setEnabled(undoManager.canUndo());
		// The titles follow the undo manager's current labels.
		undoItem.setTitle(undoManager.getUndoLabel());
		MenuItem redoItem = menu.findItem(4);
		redoItem.setEnabled(undoManager.canRedo());
		redoItem.setTitle(undoManager.getRedoLabel());
		return true;
	}

	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
	}

}
