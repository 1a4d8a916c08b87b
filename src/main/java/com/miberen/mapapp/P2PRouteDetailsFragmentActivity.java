/*
 * Shows a RouteDetailsFragment for a route, passing it the launching intent's extras, and keeps
 * the first id from the "routeIds" extra. When a dialog reports request code 9 and a route id is
 * known, it launches a coroutine on the main dispatcher with the route database.
 */
package com.miberen.mapapp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miberen.sovietmaps.free.R;

import unnamed.CoroutineDispatchers;
import unnamed.CoroutineScopes;
import unnamed.ArrayUtils;
import unnamed.BaseFragmentActivity;
import unnamed.CoroutineLauncher;
import unnamed.DebugHelper;
import unnamed.EdgeToEdgeUtils;
import unnamed.FragmentCallbacks;
import unnamed.MainDispatcherHolder;
import unnamed.MultiTaskSuspendLambda;
import unnamed.RouteDatabase;
import unnamed.RouteDetailsFragment;
import unnamed.TaskDispatcher;

public final class P2PRouteDetailsFragmentActivity extends BaseFragmentActivity implements FragmentCallbacks {

    /**
     * -1 means no route id was passed; onDialogResult then skips its reload.
     */
    public long routeId;

    public P2PRouteDetailsFragmentActivity() {
        super();
        this.routeId = -1L;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        boolean debugMode = DebugHelper.enabled;
        if (debugMode) {
            // In debug mode only, edge-to-edge setup runs before super.onCreate and the layout is
            // debugged after setContentView.
            EdgeToEdgeUtils.setupEdgeToEdge(this);
        }

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_with_fragment);

        if (debugMode) {
            LinearLayout rootContainer = (LinearLayout) this.findViewById(R.id.rootView);
            DebugHelper.debugLayout(rootContainer);
        }

        Bundle extras = this.getIntent().getExtras();
        if (extras != null && extras.containsKey("routeIds")) {
            long[] routeIds = extras.getLongArray("routeIds");
            if (routeIds != null && routeIds.length != 0) {
                // Only the first id is kept; a missing, null or empty array leaves routeId at -1.
                this.routeId = ArrayUtils.first(routeIds);
            }
        }

        // On recreation the fragment manager restores the earlier fragment, so the fragment is
        // added only on a first start to avoid a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = new RouteDetailsFragment();
            Intent initialIntent = this.getIntent();
            fragment.setArguments(initialIntent != null ? initialIntent.getExtras() : null);
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            fragmentManager.beginTransaction().add(R.id.rootView, fragment).commit();
        }

    }

    @Override
    public final void onDialogResult(int requestCode, Intent data) {
        // Only request code 9 with a known route id starts work; other results are ignored.
        if (requestCode == 9 && routeId != -1L) {
            RouteDatabase db = (RouteDatabase) RouteDatabase.holder.get(this);
            TaskDispatcher coroutineDispatcher = CoroutineDispatchers.defaultDispatcher;
            // The coroutine runs in a scope on the main dispatcher and receives this activity and
            // the database.
            CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null,
                    new MultiTaskSuspendLambda(this, db, null, (byte) 13), 3);
        }

    }

    @Override
    public final void onItemChanged(int count) {
    }

    @Override
    public final void onItemSelected(int position) {
    }
}
