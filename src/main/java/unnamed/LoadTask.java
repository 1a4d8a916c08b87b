package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.MapLegendFragment;
import com.miberen.mapapp.ScreenTileMapView2;

import java.util.ArrayList;
import java.util.List;

import de.miberen.tilemapview.util.CoordinateUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block; kind 10: loads the map legend (kinds 19 and 25: see prepareWalk and
 * invoke). The groups (LegendItemsLoader kind 1) are read
 * on a background thread, then the legend list shows them expanded (the first one stays collapsed
 * if it was when the legend was last closed), or its no-items text.
 */
public final class LoadTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final FragmentActivity activity;
    private final MapLegendFragment fragment;
    private final ScreenTileMapView2 mapView;
    private final Context context;
    private final Object host;
    public final byte kind;

    public LoadTask(FragmentActivity activity, MapLegendFragment fragment, ScreenTileMapView2 mapView, Context context, Object host,
            Continuation<?> continuation, byte kind) {
        this.activity = activity;
        this.fragment = fragment;
        this.mapView = mapView;
        this.context = context;
        this.host = host;
        this.kind = kind;
    }

    /** Kinds 19 and 25, run on a background dispatcher: their receiver's data is read (see invoke). */
    public LoadTask(Object receiver, Continuation<?> continuation, byte kind) {
        // Activity, fragment, map view and context stay null, so only kinds that use nothing but
        // host may come through here.
        this(null, null, null, null, receiver, continuation, kind);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Any kind other than 19 and 25 takes the legend path below.
        if (kind == 19) {
            return prepareWalk((RouteDetailsFragment) host);
        }
        if (kind == 25) {
            List items = ((ItemListFragment) host).getListViewModel().items;
            // The list is copied, so later changes to the view model's list don't reach the
            // result. A null list becomes an empty one.
            return items == null ? new ArrayList() : new ArrayList(items);
        }
        // The groups are read on a new thread. invoke returns Unit at once and does not wait for
        // them.
        new Thread(() -> {
            ArrayList<LegendGroup> groups = (ArrayList<LegendGroup>) new LegendItemsLoader(mapView, context, fragment, activity, host, null, (byte) 1)
                    .invokeSuspend(Unit.INSTANCE);
            activity.runOnUiThread(() -> {
                // The fragment may have been detached while the groups were read. In that case
                // nothing is touched.
                if (!fragment.isAdded()) {
                    return;
                }
                fragment.legendAdapter = new LegendAdapter(fragment, context, mapView, activity.getLayoutInflater(), groups);
                fragment.listView.setAdapter(fragment.legendAdapter);
                fragment.listView.setOnChildClickListener(fragment);
                // Starting at 1 leaves the first group collapsed. For example, with 4 groups only
                // groups 1 to 3 are expanded.
                for (int i = fragment.firstGroupCollapsed ? 1 : 0; i < groups.size(); i++) {
                    fragment.listView.expandGroup(i);
                }
                fragment.progressContainer.setVisibility(View.GONE);
                fragment.tvNoItems.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
                // This is set only after the adapter is in place and the progress view is hidden.
                fragment.initialized = true;
            });
        }).start();
        return Unit.INSTANCE;
    }

    /**
     * Kind 19: the route's points timed at the first walking speed (speed0), so the walk can run
     * along them; null for a route without points.
     */
    private static WalkData prepareWalk(RouteDetailsFragment fragment) {
        List points = fragment.routePoints;
        if (points == null || points.isEmpty()) {
            return null;
        }
        ArrayList<TrackHitArea> timed = new ArrayList<>();
        // The distance is summed from the first point, so the first point's time is 0.
        double distance = 0.0;
        TrackHitArea previous = null;
        for (Object o : points) {
            GeoPoint2 p = (GeoPoint2) o;
            TrackHitArea t = new TrackHitArea(p.getLatitude(), p.getLongitude());
            if (previous != null) {
                distance += CoordinateUtils.distance(previous, t);
            }
            t.speed = (float) fragment.speed0;
            // The running distance divided by speed0, times 1000. For example, a distance of 150
            // at speed0 1.5 gives 100000.
            t.time = Math.round(distance / fragment.speed0 * 1000.0);
            timed.add(t);
            previous = t;
        }
        return new WalkData(timed);
    }
}
