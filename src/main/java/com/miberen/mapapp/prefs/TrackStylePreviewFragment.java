/*
 * Shows the track style preview: onCreateView only inflates frag_track_style_preview, and the
 * fragment keeps no state of its own.
 */
package com.miberen.mapapp.prefs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.miberen.sovietmaps.free.R;

/**
 * Fragment to preview the style of a track.
 */
public final class TrackStylePreviewFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_track_style_preview, container, false);
    }
}
