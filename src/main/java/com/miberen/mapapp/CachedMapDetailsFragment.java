/*
 * Looks up one stored bulk download by the "blk_id" argument and shows its details as a single
 * padded, scrollable text block, with one labelled line per field.
 */
package com.miberen.mapapp;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miberen.mapapp.manager.BulkDownloadManager;
import com.miberen.sovietmaps.free.R;

/** What is stored of a cached map (argument "blk_id"): its name, layer, date, zoom range, tiles, size, area and folder. */
public final class CachedMapDetailsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BulkDownloadManager manager = BulkDownloadManager.Companion.getInstance(requireContext());
        // A missing argument gives id -1; when findById returns null the text stays empty and only
        // the blank scroll view is shown.
        BulkDownloadManager.CachedMapInfo info = manager.findById(requireArguments().getLong("blk_id", -1L));
        TextView text = new TextView(requireContext());
        int pad = getResources().getDimensionPixelSize(R.dimen.dip24);
        text.setPadding(pad, pad, pad, pad);
        if (info != null) {
            // The layer's display name is preferred; when resolveLayer gives null, the stored tc
            // name is shown instead.
            TiledMapLayer layer = manager.resolveLayer(requireContext(), info);
            // The tile line counts downloaded plus already present files against the total: 300
            // downloaded and 200 existing of 1000 pass 500 and 1000 to the progress string. A null
            // bounding box leaves the area empty.
            text.setText(getString(R.string.name) + ": " + info.getName()
                    + "\n" + getString(R.string.layer_name) + ": " + (layer != null ? layer.getDisplayName(requireContext()) : info.getTcName())
                    + "\n" + getString(R.string.date) + ": " + DateFormat.getDateFormat(requireContext()).format(info.getTimestamp())
                    + "\n" + getString(R.string.min_zoom) + ": " + info.getFromZoom() + ", " + getString(R.string.max_zoom) + ": " + info.getToZoom()
                    + "\n" + getString(R.string.cachemap_progress_total, info.getFilesDl() + info.getFilesExisting(), info.getFilesOverall())
                    + ", " + Formatter.formatShortFileSize(requireContext(), info.getSizeBytes())
                    + "\n" + getString(R.string.area) + ": " + (info.getBbox() != null ? info.getBbox().describe() : "")
                    + "\n" + getString(R.string.path) + ": " + info.getTileCachePath());
        }
        ScrollView root = new ScrollView(requireContext());
        root.addView(text);
        return root;
    }
}
