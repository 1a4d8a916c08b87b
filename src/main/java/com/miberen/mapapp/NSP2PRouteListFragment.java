/*
 * Lists saved routes from the "routes" table, newest first, with multiple selection, and starts
 * per-route actions: view, edit, rename, duplicate, export, share, show points and delete. Actions
 * that need an answer open dialog fragments that target this fragment. Their replies come back
 * through onActivityResult (code 1 deletes, code 2 duplicates) or onNameEdited (rename), and each
 * reply starts a background task. The import menu item launches a file picker, and its result,
 * code 300, forwards the chosen URI to ImportActivity. refreshList requeries the shared cursor
 * after changes.
 */
package com.miberen.mapapp;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.miberen.mapapp.dlg.ConfirmDialogFragment;
import com.miberen.mapapp.dlg.EditNameDialogFragment;
import com.miberen.mapapp.dlg.EditNameListener;
import com.miberen.mapapp.dlg.OptionConfirmDialogFragment;
import com.miberen.mapapp.export.ExportFormatDialog;
import com.miberen.mapapp.export.RouteFileExporter;
import com.miberen.mapapp.export.RouteSharer;

import java.io.File;

public class NSP2PRouteListFragment extends BaseWayPointListFragment implements EditNameListener {

	/**
	 * Assigned in onActivityCreated; renameRoute and duplicateRoute read routes through it, so
	 * they only work after that call.
	 */
	RouteDatabase dbHelper;

	/**
	 * When true and the host implements RouteListHost, routes are shown in the host's other pane,
	 * and openRoute closes this fragment instead of finishing the activity.
	 */
	protected boolean twoPane;

	Cursor cursor;
	SimpleCursorAdapter adapter;

	private void showRoute(long routeId) {
		FragmentActivity activity = getActivity();
		if (twoPane && activity instanceof RouteListHost) {
			((RouteListHost) activity).showRoute(routeId);
		} else {
			// Stores an intent back to the current activity class in AppState.returnIntent, so the
			// map screen has something to return to.
			AppState.returnIntent = new Intent(activity, activity.getClass());

			Intent i = new Intent(activity, AdManager.getInstance(activity).getMapActivityClass());
			i.setAction(Intent.ACTION_VIEW);
			// With SINGLE_TOP, a map activity already on top of the stack receives this intent
			// instead of a new instance being created.
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			i.putExtra("mapdroid.view.what", "miberen.view.route");
			// The map screen takes an array of ids, so a single route is wrapped in a one-element
			// array.
			i.putExtra("route.ids", new long[] { routeId });
			startActivity(i);
		}
	}

	private void deleteRoutes(long[] ids) {
		new DeleteRoutesTask(this, getActivity(), ids).execute((Void) null);
	}

	final void openRoute(long routeId) {
		// Showing and closing happen only when activateRoute reports success; otherwise the list
		// stays open.
		if (WayPointActions.activateRoute(getActivity(), trackingService, routeId)) {
			showRoute(routeId);
			if (twoPane)
				FragmentUtils.close(this);
			else
				getActivity().finish();
		}
	}

	final void confirmDelete() {
		// The count is used only for the plural in the message. The ids themselves are read again
		// from the list when the dialog confirms (case 1 in onActivityResult), so the selection
		// must still be in place at that point.
		int selCnt = getListView().getCheckItemIds().length;

		ConfirmDialogFragment dlg = new ConfirmDialogFragment();
		Bundle args = new Bundle();
		args.putInt("action", 1);
		args.putString("msg", StringHelper.format(getActivity(), RString.qst_delete_0, getResources().getQuantityString(RPlurals.routes, selCnt, selCnt)));
		args.putString("bt.pos.txt", getString(RString.delete));
		dlg.setArguments(args);
		// Request code 1 must match case 1 in onActivityResult, which runs the deletion.
		dlg.setTargetFragment(this, 1);
		FragmentUtils.showDialog(this, dlg);
	}

	final void editRoute(long routeId) {
		FragmentActivity activity = getActivity();
		AppState.returnIntent = new Intent(activity, activity.getClass());

		Intent i = new Intent(activity, AdManager.getInstance(activity).getMapActivityClass());
		i.setAction(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Same launch as showRoute, but the "edit" value makes the map screen open the route for
		// editing.
		i.putExtra("mapdroid.view.what", "miberen.edit.route");
		i.putExtra("route.ids", new long[] { routeId });
		startActivity(i);
	}

	/**
	 * Routes are exported under <external storage>/miberen/<localized "routes">. Only the last
	 * level is created, and a failed mkdir is ignored.
	 */
	private File getRoutesDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "miberen");
		dir = new File(dir, getString(RString.routes));
		if (!dir.exists())
			dir.mkdir();
		return dir;
	}

	final void showRoutePoints(long routeId) {
		Intent i = new Intent(getActivity(), NSP2PRoutePointListActivity.class);
		i.putExtra("route_id", routeId);
		startActivity(i);
	}

	final void refreshList() {
		// Choices are cleared before the requery, because checked positions refer to rows of the
		// old result set. Ending the action mode then removes the contextual bar for the old
		// selection.
		getListView().clearChoices();
		cursor.requery();
		adapter.notifyDataSetChanged();
		finishActionMode();
	}

	final void renameRoute(long routeId) {
		Route route = dbHelper.getRoute(routeId);
		EditNameDialogFragment dlg = new EditNameDialogFragment();

		Bundle args = new Bundle();
		args.putInt("action", 1);
		args.putString("title", getString(RString.edit_name));
		args.putString("name.sug", route.name);
		// The route id travels in the dialog arguments and returns as itemIds in onNameEdited,
		// under request code 1.
		args.putLongArray("itemIds", new long[] { routeId });

		dlg.setTargetFragment(this, 1);
		dlg.setArguments(args);
		FragmentUtils.showDialog(this, dlg);
	}

	final void exportRoute(long routeId) {
		FragmentActivity activity = getActivity();
		RouteFileExporter exporter = new RouteFileExporter(activity, getRoutesDir(), AdManager.getInstance(activity).getAppInfo());
		// The same exporter instance supplies the formats to the dialog and performs the export in
		// the callback.
		ExportFormatDialog.show(activity, exporter, new ExportRouteCallback(this, exporter, routeId), RString.export);
	}

	final void shareRoute(long routeId) {
		FragmentActivity activity = getActivity();
		RouteSharer sharer = new RouteSharer(activity, AdManager.getInstance(activity).getAppInfo());
		ExportFormatDialog.show(activity, sharer, new ShareRouteCallback(this, sharer, routeId), RString.share);
	}

	final void duplicateRoute(long routeId) {
		Route route = dbHelper.getRoute(routeId);
		OptionConfirmDialogFragment dlg = new OptionConfirmDialogFragment();

		Bundle args = new Bundle();
		args.putInt(OptionConfirmDialogFragment.KEY_ACTION, 2);
		String txt = getString(android.R.string.copy);
		args.putString(OptionConfirmDialogFragment.KEY_TITLE, txt);
		txt = StringHelper.format(getActivity(), RString.duplicate_0_confirm, route.name);
		args.putString(OptionConfirmDialogFragment.KEY_MESSAGE, txt);
		args.putString(OptionConfirmDialogFragment.KEY_POS_BUTTON_TEXT, getString(android.R.string.copy));
		args.putString(OptionConfirmDialogFragment.KEY_CHECKBOX_TEXT, getString(RString.reverse_route));
		// The route id is packed into the extras bundle so onActivityResult can recover it. The
		// checkbox state returns as KEY_CHECKED and selects reverse order for the copy.
		Bundle handlerArgs = new Bundle();
		handlerArgs.putLong("routeId", routeId);
		args.putBundle(OptionConfirmDialogFragment.KEY_EXTRAS, handlerArgs);

		dlg.setArguments(args);
		// Request code 2 matches the duplicate branch of onActivityResult.
		dlg.setTargetFragment(this, 2);
		FragmentUtils.showDialog(this, dlg);
	}

	@Override
	public void onNameEdited(int requestCode, String result, long[] itemIds) {
		switch (requestCode) {
		case 1:
			// A null name starts no rename task.
			if (result != null) {
				new RenameRouteTask(this, result, itemIds).execute((Void) null);
			}
			break;
		}
	}

	@Override
	ActionMode.Callback createActionModeCallback() {
		return new RouteListActionModeCallback(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		dbHelper = RouteDatabase.getInstance(getActivity());
		cursor = dbHelper.getDatabase().query("routes", new String[] { "_id", "name", "distance", "time", "points" }, null, null, null, null, "_id DESC");
		getActivity().startManagingCursor(cursor);

		adapter = new SimpleCursorAdapter(getActivity().getApplicationContext(), RLayout.ns_listitem_route, cursor, new String[] { "name", "distance", "time", "points" },
				new int[] { RId.name, RId.dist, RId.time, RId.points });
		adapter.setViewBinder(new RouteListViewBinder(this));
		setListAdapter(adapter);

		registerForContextMenu(getListView());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2:
				// Duplication needs both the intent and its extras bundle. A missing checkbox flag
				// counts as "not reversed".
				if (data != null) {
					boolean reverse = data.getBooleanExtra(OptionConfirmDialogFragment.KEY_CHECKED, false);
					if (data.hasExtra(OptionConfirmDialogFragment.KEY_EXTRAS)) {
						long routeId = data.getBundleExtra(OptionConfirmDialogFragment.KEY_EXTRAS).getLong("routeId");
						new DuplicateRouteTask(this, getActivity(), routeId, reverse).execute((Void) null);
					}
				}
				break;
			case 1:
				// Deletes whatever rows are checked when the confirmation arrives. Any exception
				// is logged rather than propagated.
				try {
					deleteRoutes(getListView().getCheckItemIds());
				} catch (Exception e) {
					ErrorLog.log(e);
				}
				break;
			case 300: {
				// The URI picked in the file picker, which was started by menu item 300, is passed
				// on to ImportActivity to import.
				Uri uri = data.getData();
				Intent i = new Intent(getActivity(), ImportActivity.class);
				i.setData(uri);
				startActivity(i);
			}
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Group 101, id 300. The id is what onOptionsItemSelected and the picker result in
		// onActivityResult both switch on.
		menu.add(101, 300, 0, RString.import_route).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(RLayout.ns_routes_list, null, false);

		ListView lv = (ListView) rootView.findViewById(android.R.id.list);
		lv.setEmptyView(rootView.findViewById(RId.empty));
		lv.setItemsCanFocus(false);
		// Multiple choice lets confirmDelete and the delete branch act on several checked routes
		// at once.
		lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		FragmentActivity activity = getActivity();
		AdManager.getInstance(activity).setupAdView(activity, rootView, RId.adView_viewstub);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		// The ad view is released before super tears the fragment's views down.
		FragmentActivity activity = getActivity();
		AdManager.getInstance(activity).destroyAdView(activity);
		super.onDestroyView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 300:
			AdManager.startImportFilePicker(getActivity());
			return true;
		case 301:
			Intent i = new Intent(getActivity(), com.miberen.mapapp.routing.RoutingActivity.class);
			startActivity(i);
			return true;
		default:
			// Any other item id is left to the base fragment.
			return super.onOptionsItemSelected(item);
		}
	}

}
