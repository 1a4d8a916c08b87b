/*
 * A Compose screen that gets its ShapeListViewModel through a delegate. The delegate is built from
 * the view model's Kotlin class and three ViewModelInit callbacks, each bound to this activity.
 */
package com.miberen.mapapp.shapes;

import unnamed.CacheDirs;
import unnamed.ClassRefs;
import unnamed.ComposeBaseActivity;
import unnamed.ShapeListViewModel;
import unnamed.ViewModelInit;

/** The shape list screen; its view model holds the list's filter. */
public final class JPCShapeListActivity extends ComposeBaseActivity {
    public static final int $stable = 0;

    public final CacheDirs viewModel$delegate = new CacheDirs(ClassRefs.kotlinClass(ShapeListViewModel.class),
            new ViewModelInit(this, (byte) 1), new ViewModelInit(this, (byte) 2), new ViewModelInit(this, (byte) 0));

    public final ShapeListViewModel getViewModel() {
        return (ShapeListViewModel) viewModel$delegate.getValue();
    }
}
