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
 * files, as the list's action-mode "delete" does with "delete cached data" checked. The list is
 * read again when the manager reports a record deleted or updated.
 */
public class CachedMapsFragment extends Fragment implements BulkDownloadListener {
    /** Runs the list's long-running tasks (the delete) in LongRunningTaskService. */
    private ActionModeCallback longTaskHelper;

    private ListView list;
    private final List<BulkDownloadManager.CachedMapInfo> infos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(inflater.getContext());
        load();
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
        // the manager tells its listener of deleted/updated records (from the task's thread)
        BulkDownloadManager.Companion.getInstance(requireContext()).setListener(this);
        return list;
    }

    /** (Re)reads the stored cached maps into the list. */
    private void load() {
        List<BulkDownloadManager.CachedMapInfo> found = BulkDownloadManager.Companion.getInstance(list.getContext())
                .queryInfos(null, null, "timestamp DESC");
        infos.clear();
        ArrayList<String> names = new ArrayList<>();
        for (BulkDownloadManager.CachedMapInfo info : found != null ? found : infos) {
            infos.add(info);
            names.add(info.getName());
        }
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void notifyDeleted(DownloadEventType type, long[] ids) {
        list.post(this::load);
    }

    @Override
    public void notifyUpdated(DownloadEventType type, long[] ids) {
        list.post(this::load);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BulkDownloadManager.Companion.getInstance(requireContext()).setListener(null);
        longTaskHelper.release();
    }
}
