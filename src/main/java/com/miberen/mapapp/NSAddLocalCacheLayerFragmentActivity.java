/*
 * Hosts the local cache layer form: the base class's save request calls the fragment's
 * saveLayerAndFinish, and a successful result for request 1 passes the returned URI to the
 * fragment for import.
 */
package com.miberen.mapapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Hosts the fragment for adding a local cache layer.
 */
public class NSAddLocalCacheLayerFragmentActivity extends BaseActivity {

    private NSAddLocalCacheLayerFragment layerFragment;

    @Override
    protected void onSaveRequested() {
        layerFragment.saveLayerAndFinish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results, and request codes other than 1, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Uri uri = data.getData();
                    layerFragment.importFile(uri);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResLayout.ns_add_local_cache_layer_activity);
        // The fragment comes from the inflated layout, so onCreate must run before any save or
        // result callback uses it.
        layerFragment = (NSAddLocalCacheLayerFragment) getSupportFragmentManager().findFragmentById(ResId.fragment_add_local_cache_layer);
    }
}
