package com.miberen.mapapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.miberen.mapapp.lrt.DeleteBulkdownloadTask;
import com.miberen.mapapp.manager.BulkDownloadManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionModeCallback;

/**
 * The cached maps (stored bulk downloads), newest first; a tapped one is shown on the map (the
 * map's "com.miberen.cached_layer" view intent with its id). A long press deletes one with its tile
 * files, as the list's action-mode "delete" does with "delete cached data" checked.
 */
public class CachedMapsFragment extends Fragment {
    /** Runs the list's long-running tasks (the delete) in LongRunningTaskService. */
    private ActionModeCallback longTaskHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<BulkDownloadManager.CachedMapInfo> found = BulkDownloadManager.Companion.getInstance(requireContext())
                .queryInfos(null, null, "timestamp DESC");
        final List<BulkDownloadManager.CachedMapInfo> infos = found != null ? found : new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (BulkDownloadManager.CachedMapInfo info : infos) {
            names.add(info.getName());
        }
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent i = new Intent(Intent.ACTION_VIEW, null, requireContext(), SovietMilitaryMapsActivity.class);
            i.putExtra("com.miberen.view.what", "com.miberen.cached_layer");
            i.putExtra("blkDlId", infos.get(position).getId());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        });
        longTaskHelper = new ActionModeCallback(requireActivity(), null, null);
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            new android.app.AlertDialog.Builder(requireActivity()).setMessage(R.string.dlg_delete_confirm_msg)
                    .setPositiveButton(R.string.delete, (d, w) -> longTaskHelper.run(requireActivity(), getParentFragmentManager(),
                            new DeleteBulkdownloadTask(requireActivity(), infos.get(position), null)))
                    .setNegativeButton(android.R.string.cancel, null).show();
            return true;
        });
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        longTaskHelper.release();
    }
}
