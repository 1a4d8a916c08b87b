/*
 * Hosts a WMSLayerFragment under the tag "fragWMS" and gates the wizard on
 * AppSettings.hasFeature(0, 8). With the feature, the screen orientation is pinned for the
 * activity's lifetime; without it, the activity finishes without a message. Back presses go first
 * to the fragment's own page navigation.
 */
package com.miberen.mapapp.wizard;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miberen.sovietmaps.free.R;

import unnamed.AppUtils;
import unnamed.AppSettings;
import unnamed.BaseFragmentActivity;
import unnamed.DebugHelper;
import unnamed.EdgeToEdgeUtils;
import unnamed.PagerFragment;
import unnamed.WMSLayerFragment;

/**
 * WMS Wizard based on WMSLayerFragment.
 */
public final class AddWMSLayerFragmentActivity2 extends BaseFragmentActivity {
    /**
     * Set on both onCreate paths; handleBackPressed relies on it being non-null.
     */
    public WMSLayerFragment fragment;
    public boolean orientationLocked;

    @Override
    public final void handleBackPressed() {
        PagerFragment frag = this.fragment;
        if (!frag.navigateBack()) {
            this.finish();
        }
    }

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

        // A fresh start adds the fragment. After recreation the restored instance is looked up by
        // tag, so no second copy is added.
        if (savedInstanceState == null) {
            WMSLayerFragment fragment = new WMSLayerFragment();
            fm.beginTransaction().add(R.id.rootView, fragment, "fragWMS").commit();
            this.fragment = fragment;
        } else {
            Fragment found = fm.findFragmentByTag("fragWMS");
            this.fragment = (WMSLayerFragment) found;
        }

        AppUtils.getSpecifics(this).createInitializer(this.getApplication());
        if (AppSettings.hasFeature(0, 8)) {
            // Concrete requested orientations are re-applied as they are. Unspecified (-1), BEHIND
            // and USER are replaced by the current configuration's orientation, with square
            // mapping to unspecified.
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
                    case Configuration.ORIENTATION_SQUARE:
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        break;
                }
            }

            // Recorded so that onDestroy knows to reset the orientation to unspecified.
            this.orientationLocked = true;
        } else {
            // Finishing here skips the orientation lock, so onDestroy makes no change.
            this.finish();
        }

    }

    @Override
    public final void onDestroy() {
        if (this.orientationLocked) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        super.onDestroy();
    }
}
