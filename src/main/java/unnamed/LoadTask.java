package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.MapLegendFragment;
import com.miberen.mapapp.ScreenTileMapView2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block; kind 10: loads the map legend. The groups (LegendItemsLoader kind 1) are read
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

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        new Thread(() -> {
            ArrayList<LegendGroup> groups = (ArrayList<LegendGroup>) new LegendItemsLoader(mapView, context, fragment, activity, host, null, (byte) 1)
                    .invokeSuspend(Unit.INSTANCE);
            activity.runOnUiThread(() -> {
                if (!fragment.isAdded()) {
                    return;
                }
                fragment.legendAdapter = new LegendAdapter(fragment, context, mapView, activity.getLayoutInflater(), groups);
                fragment.listView.setAdapter(fragment.legendAdapter);
                fragment.listView.setOnChildClickListener(fragment);
                for (int i = fragment.firstGroupCollapsed ? 1 : 0; i < groups.size(); i++) {
                    fragment.listView.expandGroup(i);
                }
                fragment.progressContainer.setVisibility(View.GONE);
                fragment.tvNoItems.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
                fragment.initialized = true;
            });
        }).start();
        return Unit.INSTANCE;
    }
}
