/*
 * Handles a map tap by asking a feature-info provider what lies at the tapped point. The point and
 * zoom are read on the calling thread. The query then runs on a new thread. A non-null answer is
 * posted to the UI thread, stored under the "dfi" argument of a DataFeatureInfoFragment and shown
 * as the handler's bottom sheet. An IOException or a null answer shows nothing.
 */
package unnamed;

import android.view.MotionEvent;

import com.miberen.mapapp.ScreenTileMapView2;

import java.io.IOException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Kind 20: asks the layer's feature-info provider what is at the tapped point (off the main
 * thread) and shows the answer in the feature sheet.
 */
public final class FeatureInfoTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final TapHandler handler;
    public final MotionEvent event;
    public final FeatureInfoProvider provider;
    public final byte kind;

    public FeatureInfoTask(TapHandler handler, MotionEvent event, FeatureInfoProvider provider, Continuation<?> continuation, byte kind) {
        this.handler = handler;
        // MotionEvent.obtain makes a copy, so the coordinates stay readable even after the
        // framework recycles the event it delivered.
        this.event = MotionEvent.obtain(event);
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        handler.lastFeatureInfoTime = System.currentTimeMillis();
        ScreenTileMapView2 map = handler.mapView;
        // Position and zoom are taken before the thread starts, so the query uses the map as it
        // was at the tap, not after a later pan or zoom.
        GeoPoint2 at = map.screenToGeo(event.getX(), event.getY(), new GeoPoint2());
        int zoom = map.getZoomLevel();
        new Thread(() -> {
            DataFeatureInfo info;
            try {
                info = provider.query(at, zoom);
            } catch (IOException e) {
                // A failed query is treated like an empty answer and ends quietly at the null
                // check.
                info = null;
            }
            if (info == null) {
                return;
            }
            // info is reassigned above, so the lambda needs this second, effectively final
            // variable to capture it.
            DataFeatureInfo found = info;
            // Fragments may only be shown from the UI thread, so the sheet is built and shown
            // there rather than on the query thread.
            handler.activity.runOnUiThread(() -> {
                DataFeatureInfoFragment sheet = new DataFeatureInfoFragment();
                android.os.Bundle args = new android.os.Bundle();
                args.putParcelable("dfi", found);
                sheet.setArguments(args);
                BottomSheetFragment shown = handler.showBottomSheet(sheet);
                // showInfo is called only when what showBottomSheet returns is a
                // DataFeatureInfoFragment.
                if (shown instanceof DataFeatureInfoFragment) {
                    ((DataFeatureInfoFragment) shown).showInfo(handler.context, found);
                }
            });
        }).start();
        // Returns at once; the coroutine does not wait for the query thread.
        return Unit.INSTANCE;
    }
}
