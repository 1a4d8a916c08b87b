/*
 * Hosts the layer list fragment and, when the layout contains a detail container, a detail pane
 * beside it; otherwise a selected layer opens in a separate detail activity. The filter dialog's
 * checked choices are turned into a LayerFilter, handed to the list fragment and reloaded, while
 * the label and menu icon change to show whether the list is restricted. Menu items open storage
 * and cache screens, add maps, or launch reset, export and cache-cleanup work. Reset and export
 * run on new IO scopes. The cleanup tasks and the database dialog go through a TaskController that
 * is created in each onResume and released in onPause, so they run only once a resume has
 * happened.
 */
package com.miberen.mapapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miberen.mapapp.jpc.ManageCachedDataActivity;
import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.io.IOException;

import com.miberen.mapapp.lrt.DeleteEmptyDirsTask;
import com.miberen.mapapp.lrt.FindFilesTask;
import com.miberen.mapapp.lrt.LongRunningTask;
import com.miberen.mapapp.lrt.TaskController;
import unnamed.DebugHelper;
import unnamed.CoroutineLauncher;
import unnamed.ActivityClickListener;
import unnamed.ActivityResultHandler;
import unnamed.AddMapDialogFragment;
import unnamed.AnimationEndListener;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.CoroutineDispatchers;
import unnamed.DialogClickListener;
import unnamed.EdgeToEdgeUtils;
import unnamed.ExportLayersBlock;
import unnamed.FilterDialogFragment;
import unnamed.FragmentCallbacks;
import unnamed.DialogUtils;
import unnamed.CoroutineScopes;
import unnamed.LayerDbDialogFragment;
import unnamed.LayerDbHolder;
import unnamed.LayerDetailsFragment;
import unnamed.LayerFactory;
import unnamed.LayerFilter;
import unnamed.Defaults2;
import unnamed.ManageLayersCallbacks;
import unnamed.NavigationListener;
import unnamed.PaintFactory;
import unnamed.ResetLayersBlock;

public final class ManageLayersListFragmentActivity
        extends BaseActivity2
    implements ManageLayersCallbacks, NavigationListener, FragmentCallbacks {
	/**
	 * Set in onCreate when the detail container exists; onTick uses it to choose between the pane
	 * and a new activity.
	 */
	public boolean isTwoPane;
	public static final int ZERO = 0;
	public TextView filterTV;
	public TextView noItemTV;
	public ManageLayersListFragment listFragment;
	/**
	 * Null until the first onResume, which replaces it each time; onPause releases it but does not
	 * clear the field.
	 */
	public TaskController fragmentHelper;
	public LayerDbHolder layerDbHolder;

	@Override
	public void onItemClick(int id) {
	}

	@Override
	public void onItemLongClick(int id) {
	}

	@Override
	public void onFilterChanged(int[] actionID, int actionRequestID) {
		if (actionRequestID == 1) {
			final LayerFilter f = new LayerFilter();
			f.showOverlays = containsValue(actionID, 0);
			f.showHidden = containsValue(actionID, 1);
			f.showBuiltIn = containsValue(actionID, 2);

			if(f.getWhereClause() != null) {
				filterTV.setText(f.describe(this));
				// Fades the label in only when it is not already visible, so repeated changes do
				// not replay the animation.
				if (filterTV.getVisibility() != View.VISIBLE) {
					filterTV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
					filterTV.setVisibility(View.VISIBLE);
				}

				// Rebuilding the menu lets onPrepareOptionsMenu switch the filter icon to match.
				invalidateOptionsMenu();
			} else {
				if (filterTV.getVisibility() != View.GONE) {
					// A label that is not actually on screen is hidden directly, with no
					// animation.
					if (!filterTV.isShown()) {
						filterTV.setVisibility(View.GONE);
					} else {
						final Object aniInFlag = filterTV.getTag();
						// The "inFadeOut" tag keeps a second fade-out from starting while one is
						// already marked in progress.
						if (aniInFlag == null || !aniInFlag.equals("inFadeOut")) {
							filterTV.setTag("inFadeOut");
							final Animation ani = AnimationUtils.loadAnimation(this, R.anim.fade_out);
							ani.setAnimationListener(new AnimationEndListener(filterTV, (byte) 1));
							filterTV.startAnimation(ani);
						}
					}
				}
				invalidateOptionsMenu();
			}
			// The filter is assigned before the reload because loadLayers reads it from the
			// fragment.
			listFragment.filter = f;
			listFragment.loadLayers(-1L);
		}
	}

	/**
	 * Linear scan; an empty array gives false.
	 */
	private static boolean containsValue(int[] values, int value) {
		for (int v : values) {
			if (v == value) {
				return true;
			}
		}
		return false;
	}

	public void showFilterDialog() {
        final FilterDialogFragment fd = new FilterDialogFragment();
        Bundle b = PaintFactory.createBundle(1, "action");
        b.putString("title", getString(R.string.filter));
        // The label order must match the indices decoded in onFilterChanged.
        b.putStringArray("slct.arr", new String[]{getString(R.string.overlays), getString(R.string.disabled_items), getString(R.string.built_in)});
        // All choices start unchecked when the fragment has no filter yet.
        boolean[] slctStates = new boolean[]{false, false, false};
        LayerFilter activeFilter = listFragment.filter;
        if (activeFilter != null) {
            slctStates[0] = activeFilter.showOverlays;
            slctStates[1] = activeFilter.showHidden;
            slctStates[2] = activeFilter.showBuiltIn;
        }
        b.putBooleanArray("slct.states.arr", slctStates);
        b.putString("bt.pos.txt", getString(R.string.apply));
        fd.setArguments(b);
        DialogUtils.showDialog(this, fd, "dialog");
    }

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ActivityResultHandler.handleActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ns_manage_layers_list_activity);

		if (DebugHelper.enabled) {
			ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
			DebugHelper.applyWindowInsets(contentView);
			EdgeToEdgeUtils.setupEdgeToEdge(this);
		}

		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.item_list);
		// getClass() throws NullPointerException right away if the list fragment is missing from
		// the layout, before the cast.
		fragment.getClass();
		listFragment = (ManageLayersListFragment) fragment;
		View filterView = findViewById(R.id.tv_filter);
		filterTV = (TextView) filterView;
		filterTV.setOnClickListener(new ActivityClickListener(this, (byte) 18));

		androidx.appcompat.app.ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
			ab.show();
			ab.setHomeButtonEnabled(true);
		}

		if (findViewById(R.id.item_detail_container) != null) {
			isTwoPane = true;
			noItemTV = (TextView) findViewById(R.id.tv_no_item);
			// Keeps the placeholder hidden after recreation if a detail had been shown before.
			if (savedInstanceState != null && savedInstanceState.containsKey("ntmtv.hdn") && noItemTV != null) {
				noItemTV.setVisibility(View.GONE);
			}
		}

		// Only on first creation, so recreating the activity does not open the layer again;
		// hasExtra makes the default of 0 unreachable here.
		if (savedInstanceState == null && getIntent() != null && getIntent().hasExtra("layerId")) {
			onTick(getIntent().getLongExtra("layerId", 0l));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The ids 10, 2300, 30 and 17 match the cases handled in onOptionsItemSelected.
		menu.add(ZERO, 10, 0, R.string.filter)
				.setIcon((int) R.drawable.jk_tb_filter_vector)
				.setCheckable(true)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(ZERO, 2300, 0, R.string.add_map)
				.setIcon((int) R.drawable.jk_tb_plus_vector)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(ZERO, 30, 0, R.string.cached_maps);
		menu.add(ZERO, 17, 0, R.string.manage_storage).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getClass();
		switch (item.getItemId()) {
			case 10:
				showFilterDialog();
				return true;
			case 11:
				android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(this);
				alertBuilder.setMessage("Really reset the layers? You will loose all changes you have made.");
				// Confirming is left to DialogClickListener; this case only builds and shows the
				// dialog.
				alertBuilder.setPositiveButton((int) R.string.reset, new DialogClickListener((byte) 3));
				alertBuilder.setNegativeButton(android.R.string.cancel, null);
				alertBuilder.create().show();
				return true;
			case 17:
				try {
					// If no activity can handle this intent, the exception's message is shown in a
					// toast instead.
					startActivity(new Intent("android.os.storage.action.MANAGE_STORAGE"));
				} catch (Exception e) {
					Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
					int tag = Defaults2.logLevel;
				}
				return true;
			case 30:
				startActivity(new Intent(this, ManageCachedDataActivity.class));
				return true;
			case 2300:
				DialogUtils.showDialog(this, new AddMapDialogFragment(), "dialog");
				return true;
			case 12:
				LayerFactory layerRepo = LayerFactory.Companion.get(this);
				// Each reset or export launches on a new IO scope that is not tied to this
				// activity's lifecycle.
				CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.io), null, new ResetLayersBlock(this, layerRepo, AppUtils.getCacheRoot(this), null, (byte) 25), 3);
				return true;
			case 14:
				CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.io), null, new ExportLayersBlock(this, null, (byte) 18), 3);
				return true;
			case 15:
				// Searches the cache root for files whose names end with "_"; nothing runs if
				// onResume has not yet created the controller.
				LongRunningTask deleteTask = new FindFilesTask(this, AppUtils.getCacheRoot(this), FindFilesTask.FileType.FILE, FindFilesTask.MatchMode.ENDSWITH, "_");
				TaskController actionModeCallback = this.fragmentHelper;
				if (actionModeCallback != null) {
					actionModeCallback.run(this, getSupportFragmentManager(), deleteTask);
				}
				return true;
			case 16:
				// Runs on the cache root; like case 15, it needs the controller created in
				// onResume.
				LongRunningTask clearTask = new DeleteEmptyDirsTask(this, AppUtils.getCacheRoot(this), false);
				TaskController clearHelper = this.fragmentHelper;
				if (clearHelper != null) {
					clearHelper.run(this, getSupportFragmentManager(), clearTask);
				}
				return true;
			case android.R.id.home:
				finish();
				return true;
			case 18:
				try {
					File srcFile = this.getApplicationContext().getDatabasePath("layers.db");
					File genyTargetDir = new File("/mnt/shared/genymotion_shared");
					// layers.db is copied only when that shared directory exists; otherwise the
					// item does nothing.
					if(genyTargetDir.exists()){
						AppUtils.copyFileToDir(srcFile, genyTargetDir);
					}
					return true;
				} catch (IOException e) {
					int tag = Defaults2.logLevel;
					return true;
				}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		TaskController actionModeCallback = this.fragmentHelper;
		if (actionModeCallback != null) {
			actionModeCallback.release();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.getClass();
		MenuItem filterItem = menu.findItem(10);
		LayerFilter layerFilter = this.listFragment.filter;
		// The icon is the active variant only while the fragment's filter restricts the list.
		filterItem.setIcon(layerFilter != null && layerFilter.getWhereClause() != null ? R.drawable.jk_tb_filter_active_vector : R.drawable.jk_tb_filter_vector);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		ActivityResultHandler.handlePermissionResult(this, requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();

		// A new controller is created on every resume, and onPause releases it.
		fragmentHelper = new TaskController(this, null, null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so onCreate can keep the placeholder hidden after recreation.
		if (noItemTV != null && noItemTV.getVisibility() == View.GONE) {
			outState.putBoolean("ntmtv.hdn", true);
		}
	}

	@Override
	public void onTick(long layerId) {
		// In two-pane mode the detail fragment replaces whatever is in the container; otherwise a
		// detail activity starts with a push-left transition.
		if (isTwoPane) {
			if (noItemTV != null) {
				noItemTV.setVisibility(View.GONE);
			}
			Fragment layerDetailsFragment = new LayerDetailsFragment();
			Bundle args = new Bundle();
			args.putLong("layerId", layerId);
			layerDetailsFragment.setArguments(args);
			FragmentManager supportFragmentManager = getSupportFragmentManager();
			supportFragmentManager.getClass();
			androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
			transaction.replace(R.id.item_detail_container, layerDetailsFragment, null);
			transaction.commit();
			return;
		}
		Intent detailIntent = new Intent(this, ManageLayerDetailsFragmentActivity.class);
		detailIntent.putExtra("layerId", layerId);
		startActivity(detailIntent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public void onDialogResult(int reqCode, Intent data) {
		// Only request 134 is handled, and it needs both a database holder and a controller; if
		// either is null, nothing happens.
		if (reqCode == 134) {
			if(layerDbHolder != null){
				File databaseFile = layerDbHolder.databaseFile;
				LayerDbDialogFragment dialog = new LayerDbDialogFragment(this, LayerDbDialogFragment.class.getName(), databaseFile);
				if(fragmentHelper != null){
					FragmentManager supportFragmentManager = getSupportFragmentManager();
					supportFragmentManager.getClass();
					fragmentHelper.runWithFlag(this, supportFragmentManager, dialog, false);
				}
			}
		}
	}

	/** This screen is the manage-layers screen already. */
	@Override
	public void openManageLayers() {
	}
}
