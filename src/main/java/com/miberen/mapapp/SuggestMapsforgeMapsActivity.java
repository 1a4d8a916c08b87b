/*
 * Shows a vertical list of Mapsforge map suggestions for the latitude and longitude passed as
 * intent extras, and forwards to BrowseMapsforgeMapsFragmentActivity when either extra is missing.
 * The SuggestionViewModel obtained through the viewModel field holds a suggestions stream, which a
 * SuggestionListObserver renders into the RecyclerView, and loaded/started flags. These flags
 * limit LoadSuggestionsRoutine to one launch per such object.
 */
package com.miberen.mapapp;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.sovietmaps.free.R;

import unnamed.SuggestionListObserver;
import unnamed.CoroutineScopes;
import unnamed.SuggestionFactory;
import unnamed.LoadSuggestionsRoutine;
import unnamed.CoroutineDispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.CacheDirs;
import unnamed.CoroutineLauncher;
import unnamed.BaseActivity2;
import unnamed.Reflection;
import unnamed.SuggestionViewModel;

/**
 * Load and present Mapsforge map suggestions.
 */
public final class SuggestMapsforgeMapsActivity extends BaseActivity2 {

    /**
     * The holder is given the Kotlin class of SuggestionViewModel and three SuggestionFactory
     * variants, told apart by their byte argument, and onCreate reads the SuggestionViewModel
     * through getValue().
     */
    public final CacheDirs viewModel = new CacheDirs(Reflection.getOrCreateKotlinClass(SuggestionViewModel.class), new SuggestionFactory(this, (byte) 1), new SuggestionFactory(this, (byte) 0), new SuggestionFactory(this, (byte) 2));

    /**
     * Get the coordinates from the intent and show the suggestions for them.
     * If the coordinates are not available, start the BrowseMapsforgeMapsFragmentActivity and finish()
     * this activity.
     *
     * @param savedInstanceState the previous state to restore.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        // Both extras must be present, so a bundle with only one of them, or no extras at all,
        // takes the redirect branch.
        if (data != null && data.containsKey("lat") && data.containsKey("lon")) {
            setContentView(R.layout.activity_mapsforge_suggestions);

            RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerview);
            rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            SuggestionListObserver observer = new SuggestionListObserver(rv, this);
            ((SuggestionViewModel) this.viewModel.getValue()).suggestions.observe(this, observer);
            double lat = data.getDouble("lat");
            double lon = data.getDouble("lon");
            SuggestionViewModel viewModel = (SuggestionViewModel) this.viewModel.getValue();
            // started is set before the launch, so a later onCreate that gets the same object
            // back, with the load pending or done, starts no second load.
            if (!viewModel.loaded && !viewModel.started) {
                viewModel.started = true;
                CoroutineDispatcher coroutineDispatcher = CoroutineDispatchers.dispatcher;
                CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.main), null, new LoadSuggestionsRoutine(lat, lon, null, viewModel), 3);
            }
        } else {
            Intent intent2 = new Intent(this, BrowseMapsforgeMapsFragmentActivity.class);
            startActivity(intent2);
            finish();
        }
    }
}
