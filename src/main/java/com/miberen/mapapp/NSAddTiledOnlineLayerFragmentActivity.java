package com.miberen.mapapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.miberen.mapapp.util.StorageUtil;

/**
 * Activity to create a new Layer from an online source.
 */
public class NSAddTiledOnlineLayerFragmentActivity extends ConfirmableActivity {

    private NSAddTiledOnlineLayerFragment f;
    private boolean keepScreenOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ns_add_tiled_layer_activity);
        // The editor opens only if feature 1 is enabled. Otherwise the activity finishes at once
        // and f stays null.
        boolean isPermanted = AppServices.getAppModule(this).getFeatureChecker(this).isFeatureEnabled((Context) this, 1);

        if (isPermanted) {
            StorageUtil.setActive(this, true);
            // keepScreenOn becomes true only on this path. onDestroy therefore clears the
            // storage-active flag only when it was set here.
            keepScreenOn = true;
            FragmentManager fm = getSupportFragmentManager();
            f = (NSAddTiledOnlineLayerFragment) fm.findFragmentById(R.id.fragment_add_tile_layer);

        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (keepScreenOn) {
            StorageUtil.setActive(this, false);
        }
        super.onDestroy();
    }

    @Override
    protected void onConfirmAction() {
        // This requires that the feature check in onCreate passed, because f is null otherwise.
        if (f.addLayerToMap()) {
            finish();
        } else {
            Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_SHORT).show();
        }
    }
}
