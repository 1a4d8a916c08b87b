package com.miberen.mapapp.shapes;

import shapelist.ShapeListFragment;

import androidx.compose.runtime.internal.StabilityInferred;

import com.miberen.mapapp.ActivityFragment;
import com.miberen.mapapp.ComposeBaseActivity;

@StabilityInferred(parameters = 0)
public final class ShapeListFragmentActivity extends ComposeBaseActivity {
    @Override
    public ActivityFragment createFragment() {
        // Supplies the shape list fragment from the shapelist package that this compose host
        // activity displays.
        return new ShapeListFragment();
    }
}
