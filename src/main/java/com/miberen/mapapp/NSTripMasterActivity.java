/*
 * Trip-computer screen showing data fields managed through dataFields. It has action-bar list
 * navigation, a custom view showing tracking-service state, and options and context menus. A long
 * press on a field stores its id in contextViewId; replacing that field completes in
 * onItemSelected with action 2. "Reset values" opens a multi-selection dialog of the resettable
 * fields. The chosen ids return to onItemsSelected with action 405, which resets them and posts
 * message 1 to handler. Changes to the tracking and location buttons invalidate the options menu
 * so its icons are rebuilt from the service state.
 */
package com.miberen.mapapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.miberen.mapapp.dlg.MultiSelectionDialogFragment;
import com.miberen.mapapp.dlg.MultiSelectionListener;
import com.miberen.mapapp.dlg.SingleSelectionListener;

import java.util.ArrayList;
import java.util.Collection;

public class NSTripMasterActivity extends TripMasterActivityBase implements View.OnCreateContextMenuListener, ActionBar.OnNavigationListener, MultiSelectionListener, SingleSelectionListener {

	/**
	 * Set when a field's context menu opens; onItemSelected later uses it to decide which field to
	 * replace.
	 */
	int contextViewId;
	
	private ActionBar ab;

	public NSTripMasterActivity() {
		super(RLayout.ns_tripmaster, false);
	}
	
	final void removeItem(int id) {
		dataFields.resetValue(id);
		// Message 1 is the same one the bulk reset in onItemsSelected sends after resetting
		// values.
		handler.sendEmptyMessage(1);
	}
	
	private void showResetDialog() {
		
		// Only resettable ids go into the dialog. Titles and ids are kept in parallel lists, so
		// title i maps to vals2Del[i]. For example, with ids 3, 7 and 9 where only 3 and 9 are
		// resettable, the titles are for 3 and 9 and vals2Del is {3, 9}.
		Collection<Integer> vals = dataFields.getValueIds();
		
		ArrayList<Integer> delList = new ArrayList<Integer>();
		ArrayList<String> delListTitles =new ArrayList<String>();
		for (Integer id : vals) {
			if (dataFields.isResettable(id)) {
				delList.add(id);
				String strTitle = DataFieldNames.getTitle(this, id);
				delListTitles.add(strTitle);
			}
		}
		final int size = delList.size(); 
		String[] titles = delListTitles.toArray(new String[size]);
		int[] vals2Del = new int[size];
		for(int i = 0; i < size; ++i) {
			vals2Del[i] = delList.get(i);
		}
		
		MultiSelectionDialogFragment selectionDlg1 = new MultiSelectionDialogFragment();
		Bundle args = new Bundle();
		args.putString("title", getString(RString.reset));
		args.putString("bt.pos.txt", getString(RString.reset));
		args.putStringArray("slct.arr", titles);
		args.putIntArray("slct.retvals.arr", vals2Del);
		// Action 405 routes the dialog's result to the 405 branch of onItemsSelected.
		args.putInt("action", 405);
		selectionDlg1.setArguments(args);
		FragmentUtils.showDialog(this, selectionDlg1);
	}

	@Override
	protected DataFieldManager createDataFieldManager(ArrayList tvList) {
		return new DataFieldManager(this, tvList, this);
	}	
	
	@Override
	public void onItemSelected(int action, int selection) {
		switch (action) {
		case 2:
			dataFields.replaceValue(contextViewId, selection);
		break;
		}
	}

	@Override
	public void onItemsSelected(int action, int[] returnValsArr) {
		switch (action) {
		case 405:
			// Every selected id is reset first, then a single handler message is sent after the
			// loop.
			for (int val : returnValsArr) {
				dataFields.resetValue(val);
			}
			handler.sendEmptyMessage(1);
			break;
		}
	}
	
	@Override
	protected void onTrackingButtonStateChanged(ImageButton button, int newState) {
		supportInvalidateOptionsMenu();
	}
	
	@Override
	protected void onLocationButtonStateChanged(ImageButton button, int newState) {
		supportInvalidateOptionsMenu();
	}

	@Override
	protected void onServiceStateChanged(int service_state) {
		TrackingStateViews.showState(statusView, service_state);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept in a field because onResume sets the selected navigation item on it.
		ab = getSupportActionBar(); 
		ab.setDisplayShowTitleEnabled(false);
		ab.setHomeButtonEnabled(true);
		ab.setDisplayHomeAsUpEnabled(true);
		
		/* prepare a custom view for displaying the TrackingService state */
		statusView = (ViewFlipper) LayoutInflater.from(this).inflate(RLayout.ns_trackingservice_status, null);
		
		ab.setCustomView(statusView);
		ab.setDisplayShowCustomEnabled(true);
		ab.setDisplayShowTitleEnabled(false);
		// List navigation sends the user's choices to onNavigationItemSelected.
		ab.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

		NavigationListAdapter actionBarNavListAdapter = new NavigationListAdapter(this, getLayoutInflater());
		ab.setListNavigationCallbacks(actionBarNavListAdapter, this);
		
		setProgressBarIndeterminateVisibility(false);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Maps the long-pressed view to its field id before the menu items that act on it are
		// created.
		contextViewId = dataFields.getValueId(v);

		menu.add(Menu.NONE, 1, 0, StringHelper.format(this, RString.replace_with, "\u2026")).setOnMenuItemClickListener(new ReplaceValueMenuListener(this));
		
		// The reset entry is offered only for fields that can be reset.
		if (dataFields.isResettable(contextViewId)) {
			menu.add(Menu.NONE, 2, 0, RString.reset).setOnMenuItemClickListener(new ResetValueMenuListener(this));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			// Without a bound service the state is taken as 0. A RemoteException skips the
			// remaining tracking items, but the catch comes before the reset submenu and
			// preferences item, so those are still added.
			int state = trackingService != null ? trackingService.getState() : 0;

			menu.add(Menu.NONE, 401, 0, RString.my_location).setIcon(TrackingStateViews.getLocateIcon(state)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

			menu.add(Menu.NONE, 402, 0, RString.record_track).setIcon(TrackingStateViews.getRecordIcon(state)).setTitle(RString.record_track)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

			MenuHelper.addTrackingItems(menu, state);
		} catch (RemoteException e) {
			ErrorLog.log(e);
		}

		SubMenu subResetMenu = menu.addSubMenu(RString.reset);
		// Reset the values
		subResetMenu.add(Menu.NONE, 405, 0, RString.reset_values);
		// Reset layout
		subResetMenu.add(Menu.NONE, 404, 0, RString.reset_layout);
		// getItem returns the submenu's own entry in the parent menu, so the icon and action-bar
		// placement apply to the "Reset" item itself.
		MenuItem mi  = subResetMenu.getItem();
		mi.setIcon(RDrawable.ic_ab_revert);
		mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		
		menu.add(Menu.NONE, 7, 0, RString.preferences).setIcon(RDrawable.ic_menu_preferences);
		
		return true;
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		boolean ret = true;

		// Position 0 closes this screen. Position 1 succeeds without doing anything. Positions
		// above 4 return false.
		switch (itemPosition) {
		case 0:
			finish();
			break;
		case 1:
			break;
		case 2:
			showAddress();
			break;
		case 3:
			showLocationData();
			break;
		case 4:
			showSatelliteInfo();
			break;
		default:
			ret = false;
		}
		
		return ret;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		boolean ret = true;

		switch (itemId) {
		case 306:
			WayPointActions.openMap((Context)this, trackingService);
			break;
		case android.R.id.home:
			this.finish();
			break;
		case 7:
			Intent prefsIntent = new Intent(this, NSOptionsActivity.class);
			startActivity(prefsIntent);
			overridePendingTransition(RAnim.fade_in, RAnim.fade_out);
			break;
		case 304:
			navigateToAddress();
			break;
		case 303:
			FragmentUtils.showDialog(this, new SetDestinationDialog());
			break;
		case 401:
			WayPointActions.locateMe(this, trackingService);
			break;
		case 402:
			toggleTrackRecording();
			break;
		case 302:
			showP2PRouteList();
			break;
		case 404:
			resetLayout();
			break;
		case 405:
			showResetDialog();
			break;
		case 305:
			FragmentUtils.showDialog(this, new PoiDestinationDialog());
			break;
		default:
			// Ids not handled here are passed to the base class's handleOptionsItem, and its
			// answer becomes the return value.
			ret = super.handleOptionsItem(itemId);
		}
		return ret;
	}
	
	@Override
	protected void onResume() {
		// Resets navigation to position 1, which onNavigationItemSelected accepts without action,
		// so an entry picked before leaving does not stay selected on return.
		ab.setSelectedNavigationItem(1);
		super.onResume();
	}
}
