/*
 * Hosts a CachedMapDetailsFragment as the activity's whole content, passing the launching intent's
 * extras to it as its arguments.
 */
package com.miberen.mapapp;

import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import unnamed.BaseFragmentActivity;

@StabilityInferred(parameters = 0)
public final class CachedMapDetailsFragmentActivity extends BaseFragmentActivity {
    public CachedMapDetailsFragmentActivity() {
        super(0, 1, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only when there is no saved state; otherwise a duplicate would be created.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment f = new CachedMapDetailsFragment();
            f.setArguments(getIntent().getExtras());
            ft.replace(android.R.id.content, f).commit();
        }
    }
}
