/*
 * Hosts one HtmlAssetFragment in the activity's content area and hands it the licenses HTML asset
 * name through its arguments. When DebugHelper.enabled is set, it also applies DebugHelper to the
 * content view and turns on edge-to-edge display.
 */
package com.miberen.mapapp;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.activity.EdgeToEdge;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import unnamed.BaseFragmentActivity;
import unnamed.DebugHelper;
import unnamed.HtmlAssetFragment;

/**
 * Shows the list of software licenses.
 */
public final class SoftwareLicensesFragmentActivity extends BaseFragmentActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on first creation, because after a recreation the fragment
        // manager restores the earlier fragment itself and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment f = new HtmlAssetFragment();
            Bundle args = new Bundle();
            args.putString("asset.html", "software_licenses.html");
            f.setArguments(args);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(android.R.id.content, f, null);
            ft.commit();
        }

        if (DebugHelper.enabled) {
            ViewGroup content = findViewById(android.R.id.content);
            DebugHelper.apply(content);
            EdgeToEdge.enable(this);
        }
    }
}
