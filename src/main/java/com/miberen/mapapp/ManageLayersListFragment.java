/*
 * Shows the list of map layers and reloads it on every resume by launching load blocks on its own
 * IO-dispatcher coroutine scope, narrowed by the current LayerFilter. The filter comes from saved
 * instance state if present, otherwise from a JSON string in the activity's private preferences.
 * On destroy it is written back to those preferences, but only while it restricts the list. The
 * host activity supplies the callbacks, and a shared no-op object stands in whenever no suitable
 * activity is attached. A pending layer id makes onResume scroll to that layer after the list is
 * requested.
 */
package com.miberen.mapapp;

import kotlinx.coroutines.CoroutineScope;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.sovietmaps.free.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CoroutineDispatchers;
import unnamed.CoroutineLauncher;
import unnamed.LayerInfoProvider;
import unnamed.LayerFilter;
import unnamed.LoadLayerByIdBlock;
import unnamed.LoadLayersBlock;
import unnamed.Ticker;
import unnamed.CoroutineScopes;
import unnamed.ScrollToLayerRunnable;
import unnamed.AppLog;
import unnamed.Defaults2;
import unnamed.NoOpTicker;

/**
 * Fragment of a master-detail flow to manage the map-layers.
 */
public final class ManageLayersListFragment extends Fragment {

	/**
	 * Shared placeholder assigned before attach and after detach, so callbacks is never null.
	 */
	public static final NoOpTicker NO_OP_CALLBACKS = new NoOpTicker();

	public Ticker callbacks = NO_OP_CALLBACKS;
	public TextView filterTV;
	public TextView emptyTV;
	public RecyclerView recyclerView;
	public LayerInfoProvider layerRepo;
	public LayerFilter filter;

	/**
	 * -1 means no layer is waiting to be scrolled to; onResume checks for it.
	 */
	public long pendingLayerId = -1L;

	public final CoroutineScope scope = CoroutineScopes.create(CoroutineDispatchers.io);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that is not a Ticker is only logged, and callbacks keeps its previous value.
		if (activity instanceof Ticker) {
			callbacks = (Ticker) activity;
		} else {
			AppLog.error("Activity must implement fragment's callbacks.");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, 
			ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.manage_layers_list, container, false);
	}

	@Override
	public void onDestroy() {
		// An unrestricted filter, whose where clause is null, writes nothing, so the previously
		// stored preference stays as it was.
		if (filter != null && filter.getWhereClause() != null) {
			try {
				final Activity activity = requireActivity();

				// Mode 0 is the private mode, and the key matches the one onViewCreated reads;
				// apply() writes in the background.
				final SharedPreferences.Editor prefEditor = activity.getPreferences(0).edit();
				JSONObject json = new JSONObject();
				json.put("filteroverlays", filter.showOverlays);
				json.put("filterhiddenlayers", filter.showHidden);
				json.put("filterBuiltinLayers", filter.showBuiltIn);
				String value = json.toString();
				prefEditor.putString("mglrs_fc", value);
				prefEditor.apply();
			} catch (JSONException e) {
				int tag = Defaults2.logLevel;
			}
		}
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		callbacks = NO_OP_CALLBACKS;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Requests the whole filtered list again each time the fragment resumes.
		loadLayers(-1);
		if(pendingLayerId != -1){
			// The scroll is posted 300 ms later instead of run at once, because the load launched
			// above completes asynchronously.
			recyclerView.postDelayed(new ScrollToLayerRunnable(this, pendingLayerId, (byte) 0), 300);
		}
	}

	// -1 loads the filtered list, any other id loads that single layer
	public void loadLayers(long pendingId) {
		// Returns silently when the fragment is not attached to a context.
		final Context ctx = getContext();
		if (ctx == null) {
			return;
		}
		if (pendingId == -1L) {
			// A null filter passes null for both the where clause and the ids, and an empty
			// selectedIds also becomes null rather than an empty array. For example, selectedIds
			// {"3","7"} is passed as a two-element array.
			CoroutineLauncher.launch(scope, null, new LoadLayersBlock(this, ctx, filter == null ? null : filter.getWhereClause(), filter == null ? null : (filter.selectedIds == null || filter.selectedIds.isEmpty() ? null : filter.selectedIds.toArray(new String[0])), pendingId, null), 3);
			return;
		}
		// Any other id loads just that one layer.
		CoroutineLauncher.launch(scope, null, new LoadLayerByIdBlock(this, pendingId, null, (byte) 1), 3);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (filter != null) {
			// Read back under the same key in onViewCreated.
			outState.putParcelable("filter", filter);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Context ctx = requireContext();

		View filterView = view.findViewById(R.id.tv_filter);
		filterTV = (TextView) filterView;
		View emptyView = view.findViewById(R.id.empty);
		emptyTV = (TextView) emptyView;
		View listView = view.findViewById(R.id.recyclerview);
		RecyclerView recyclerView = (RecyclerView) listView;
		this.recyclerView = recyclerView;
		recyclerView.setLayoutManager(new LinearLayoutManager(ctx, 1, false));
		recyclerView.addItemDecoration(new DividerItemDecoration(ctx, 1));

		// A filter saved in instance state takes precedence over the one stored in preferences.
		if (savedInstanceState != null && savedInstanceState.containsKey("filter")) {
			Parcelable parcelable = savedInstanceState.getParcelable("filter");
			filter = (LayerFilter) parcelable;
		}

		// Preferences are consulted only when instance state held no filter; keys missing from the
		// JSON leave LayerFilter's defaults in place.
		if (filter == null) {
			SharedPreferences prefs = null;
			Activity activity = getActivity();
			if(activity != null){
				prefs = activity.getPreferences(0);
			}
			if(prefs != null && prefs.contains("mglrs_fc")){
				try {
					LayerFilter filter = null;
					String prefValue = prefs.getString("mglrs_fc", null);
					if(prefValue != null){
						JSONObject json = new JSONObject(prefValue);
						filter = new LayerFilter();
						if (json.has("filteroverlays")) {
							filter.showOverlays = json.getBoolean("filteroverlays");
						}
						if (json.has("filterhiddenlayers")) {
							filter.showHidden = json.getBoolean("filterhiddenlayers");
						}
						if (json.has("filterBuiltinLayers")) {
							filter.showBuiltIn = json.getBoolean("filterBuiltinLayers");
						}
					}
					// If the stored string is null, the filter stays null and no label is shown.
					this.filter = filter;
				} catch (JSONException e) {
					int tag = Defaults2.logLevel;
				}
			}
		}

		if (filter != null) {
			// The label shows only while the filter
			// restricts the list.
			filterTV.setVisibility(filter.getWhereClause() == null ? View.GONE : View.VISIBLE);
			filterTV.setText(filter.describe(getActivity()));
		}
		layerRepo = LayerInfoProvider.holder.get(ctx);
	}
}
