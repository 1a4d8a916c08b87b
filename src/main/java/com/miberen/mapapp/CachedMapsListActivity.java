package com.miberen.mapapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import com.miberen.mapapp.lrt.DeleteBulkdownloadTask;
import com.miberen.mapapp.manager.BulkDownloadManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.ActionModeCallback;
import unnamed.CachedMapsActionModeCallback;
import unnamed.FragmentCallbacks;
import unnamed.MapTaskHandler;

/**
 * The list of cached maps (stored bulk downloads), newest first: a tapped map is picked
 * (selectedIds) and the action mode acts on it; the ids of the long-running tasks it started
 * stand in longTaskIds. The list is read again when the manager reports a record deleted or
 * updated.
 */
public final class CachedMapsListActivity extends AppCompatActivity implements MapTaskHandler, FragmentCallbacks, BulkDownloadListener {
    /**
     * Static, so it is shared by every instance and outlives the screen.
     */
    public static final List<String> longTaskIds = new ArrayList<>();

    public final Set<Long> selectedIds = new LinkedHashSet<>();
    public BulkDownloadManager bulkMan;
    public MapTaskHandler taskListener;
    public View recyclerView;
    public ActionMode actionMode;
    public CachedMapsActionModeCallback actionModeCallback;
    /** Runs the list's long-running tasks (delete, info update) in LongRunningTaskService. */
    public ActionModeCallback longTaskHelper;
    private final List<BulkDownloadManager.CachedMapInfo> infos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bulkMan = BulkDownloadManager.Companion.getInstance(this);
        longTaskHelper = new ActionModeCallback(this, null, null);
        taskListener = this;
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The position indexes infos, which holds the adapter's rows in the same order.
        list.setOnItemClickListener((parent, view, position, id) -> process(new Long[]{infos.get(position).getId()}));
        recyclerView = list;
        setContentView(list);
        load();
        // the manager tells its listener of deleted/updated records (from the task's thread)
        bulkMan.setListener(this);
    }

    /** (Re)reads the stored cached maps into the list. */
    private void load() {
        // Newest first by timestamp. A null result is treated as no maps.
        List<BulkDownloadManager.CachedMapInfo> found = bulkMan.queryInfos(null, null, "timestamp DESC");
        infos.clear();
        if (found != null) {
            infos.addAll(found);
        }
        ArrayList<String> names = new ArrayList<>();
        for (BulkDownloadManager.CachedMapInfo info : infos) {
            names.add(info.getName());
        }
        ((ListView) recyclerView).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, names));
    }

    /** The maps with the ids are picked, and the action mode acts on them. */
    @Override
    public void process(Long[] mapIds) {
        if (actionMode != null) {
            // The open action mode ends before a new one starts, so only one is ever open.
            actionMode.finish();
        }
        ListView list = (ListView) recyclerView;
        for (Long id : mapIds) {
            selectedIds.add(id);
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get(i).getId() == id) {
                    list.setItemChecked(i, true);
                }
            }
        }
        // The callback is kept in a field so it can be reached while the mode is open.
        actionMode = startSupportActionMode(actionModeCallback = new CachedMapsActionModeCallback(this));
    }

    /** No map is picked. */
    @Override
    public void reset() {
        selectedIds.clear();
        ((ListView) recyclerView).clearChoices();
        ((ListView) recyclerView).requestLayout();
    }

    /** The picked maps are let go and the action mode ends. */
    public final void clearSelection() {
        if (actionMode != null) {
            // The action mode ends first, and then the picked maps are cleared.
            actionMode.finish();
        }
        reset();
    }

    /** The stored download starts again on the progress screen, for the tiles it still misses. */
    public final void startBulkProgress(BulkDownloadManager.CachedMapInfo download) {
        // The extra holds the stored record's id.
        startActivity(new Intent(this, BulkDownloadProgressFragmentActivity.class).putExtra("toRestart_blDlInfoId", download.getId()));
    }

    /**
     * The delete confirmation (action 1): with "delete cached data" checked the map's tiles go too
     * (keeping those of maps that overlap it), else only its record.
     */
    @Override
    public void onDialogResult(int action, Intent data) {
        // Any other action, or no data, looks up -1. Nothing happens when no record is found.
        long id = action == 1 && data != null ? data.getLongExtra("com.miberen.mapapp.blkDlId", -1L) : -1L;
        BulkDownloadManager.CachedMapInfo info = bulkMan.findById(id);
        if (info == null) {
            return;
        }
        if (data.getBooleanExtra("checked", false)) {
            // Tile deletion runs as a long task. The overlapping maps' ids are passed so that
            // tiles they share are kept.
            longTaskHelper.run(this, getSupportFragmentManager(), new DeleteBulkdownloadTask(this, info, bulkMan.findOverlappingIds(id)));
        } else {
            // Only the record goes; its tiles stay on disk.
            bulkMan.delete(id);
        }
    }

    @Override
    public void notifyDeleted(DownloadEventType type, long[] ids) {
        // The manager may call this from the task's thread, so the reload is posted to the list's
        // thread.
        recyclerView.post(this::load);
    }

    @Override
    public void notifyUpdated(DownloadEventType type, long[] ids) {
        recyclerView.post(this::load);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops the manager from calling this screen after it is destroyed.
        bulkMan.setListener(null);
        longTaskHelper.release();
    }
}
