package com.miberen.mapapp;

import android.os.Bundle;

import com.miberen.sovietmaps.free.R;

import unnamed.BaseActivity2;
import unnamed.LayerDetailsFragment;

/**
 * The details of one layer on a screen of their own (the manage-layers list in one pane opens it
 * with "layerId").
 */
public final class ManageLayerDetailsFragmentActivity extends BaseActivity2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_layer_details_activity);
        // Only on first creation; after a restart the fragment manager restores the fragment, and
        // adding it again would put a second one in the container.
        if (savedInstanceState == null) {
            LayerDetailsFragment fragment = new LayerDetailsFragment();
            Bundle args = new Bundle();
            // 0 when the intent has no "layerId".
            args.putLong("layerId", getIntent().getLongExtra("layerId", 0L));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.item_detail_container, fragment).commit();
        }
    }
}
