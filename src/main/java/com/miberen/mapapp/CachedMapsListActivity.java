package com.miberen.mapapp;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.mapapp.manager.BulkDownloadManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.MapTaskHandler;

/**
 * The list of cached maps: the maps picked in it (selectedIds) go to the action mode; the ids of
 * the long-running tasks it started stand in longTaskIds.
 */
public final class CachedMapsListActivity extends AppCompatActivity {
    public static final List<String> longTaskIds = new ArrayList<>();

    public final Set<Long> selectedIds = new LinkedHashSet<>();
    public BulkDownloadManager bulkMan;
    public MapTaskHandler taskListener;
    public View recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bulkMan = BulkDownloadManager.Companion.getInstance(this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = list;
        setContentView(list);
    }

    public final void clearSelection() {
        selectedIds.clear();
    }
}
