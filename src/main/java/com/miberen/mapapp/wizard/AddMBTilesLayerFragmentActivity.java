/*
 * Hosts an MBTilesLayerFragment in a plain fragment container and passes the launching intent's
 * extras to it as arguments, such as the "fPath" set by AddMapAssistantActivity. On creation it
 * checks AppSettings.hasFeature(0, 2048). If the check passes, it pins the screen orientation and
 * sets orientationLocked so that onDestroy can release it; otherwise it shows a toast and
 * finishes. The layer callbacks take no action.
 */
package com.miberen.mapapp.wizard;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miberen.sovietmaps.free.R;

import unnamed.AppUtils;
import unnamed.AppSettings;
import unnamed.BaseFragmentActivity;
import unnamed.DebugHelper;
import unnamed.EdgeToEdgeUtils;
import unnamed.LayerWizardCallbacks;
import unnamed.MBTilesLayerFragment;

/**
 * AddMBTiles wrapper Activity.
 */
public final class AddMBTilesLayerFragmentActivity extends BaseFragmentActivity implements LayerWizardCallbacks {
    /**
     * Set only after onCreate has pinned the orientation; onDestroy reads it to decide whether to
     * reset.
     */
    public boolean orientationLocked;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_with_fragment);
        if (DebugHelper.enabled) {
            LinearLayout rootView = this.findViewById(R.id.rootView);
            DebugHelper.applyTo(rootView);
            EdgeToEdgeUtils.setupEdgeToEdge(this);
        }

        FragmentManager fm = this.getSupportFragmentManager();
        // Only a fresh start adds the fragment. After recreation the FragmentManager has already
        // restored the one tagged "frag", so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = new MBTilesLayerFragment();
            fragment.setArguments(this.getIntent().getExtras());
            FragmentTransaction tr = fm.beginTransaction();
            tr.add(R.id.rootView, fragment, "frag");
            tr.commit();
        } else {
            Fragment found = fm.findFragmentByTag("frag");
            MBTilesLayerFragment fragment = (MBTilesLayerFragment) found;
        }

        AppUtils.getSpecifics(this).createInitializer(this.getApplication());
        if (AppSettings.hasFeature(0, 2048)) {
            // A concrete requested orientation (anything but unspecified -1, BEHIND or USER) is
            // kept by setting it again. The three others are replaced by the orientation in use.
            // Example: requested -1 while the configuration reports portrait gives
            // SCREEN_ORIENTATION_PORTRAIT.
            if (this.getRequestedOrientation() != -1 && this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_BEHIND && this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_USER) {
                this.setRequestedOrientation(this.getRequestedOrientation());
            } else {
                Configuration conf = this.getResources().getConfiguration();
                switch (conf.orientation) {
                    case Configuration.ORIENTATION_LANDSCAPE:
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                    // A square configuration has no fixed counterpart, so it maps to unspecified
                    // while orientationLocked still becomes true.
                    case Configuration.ORIENTATION_SQUARE:
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        break;
                }
            }

            this.orientationLocked = true;
        } else {
            // Without the feature the activity ends right after the toast, and orientationLocked
            // stays false so onDestroy leaves the orientation alone.
            Toast.makeText(this, R.string.dlg_pro_version_feature_title, Toast.LENGTH_SHORT).show();
            this.finish();
        }

    }

    @Override
    public final void onDestroy() {
        if (this.orientationLocked) {
            // Writes the unspecified orientation back to undo the lock taken in onCreate.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        super.onDestroy();
    }

    /**
     * The callbacks required by LayerWizardCallbacks are empty here, so layer change, add and
     * remove events from the fragment cause no change in this activity.
     */
    @Override
    public final void onLayerChanged(int layerIdx) {

    }

    @Override
    public final void onLayerAdded(int layerIdx, Intent returnData) {

    }

    @Override
    public final void onLayerRemoved(int layerId) {

    }
}
