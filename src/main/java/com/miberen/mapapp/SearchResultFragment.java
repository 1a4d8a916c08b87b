/*
 * Shows search results as a list and opens the map activity with the one result the user taps.
 */
package com.miberen.mapapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.miberen.mapapp.search.SearchResult;

import java.util.ArrayList;

/**
 * The search results handed in as "searchResults"; a tapped result is shown on the map (the map's
 * "com.miberen.view.searchresults" view intent with that result).
 */
public class SearchResultFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments or a missing list give an empty list.
        ArrayList<SearchResult> found = args != null ? args.getParcelableArrayList("searchResults") : null;
        final ArrayList<SearchResult> results = found != null ? found : new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (SearchResult r : results) {
            // A result with a subtitle takes two lines: name, then subtitle.
            names.add(r.getSubtitle() != null ? r.getName() + "\n" + r.getSubtitle() : r.getName());
        }
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Only the tapped result is passed on, under the same "searchResults" key.
            ArrayList<SearchResult> picked = new ArrayList<>();
            picked.add(results.get(position));
            Intent i = new Intent(Intent.ACTION_VIEW, null, requireContext(), SovietMilitaryMapsActivity.class);
            i.putExtra("com.miberen.view.what", "com.miberen.view.searchresults");
            i.putParcelableArrayListExtra("searchResults", picked);
            // With CLEAR_TOP and SINGLE_TOP, a map activity already on the back stack has the
            // screens above it closed and gets the intent instead of a new instance being started.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        });
        return list;
    }
}
