/*
 * Packs one deferred action into a Runnable so it can be run later: kind picks the action, and
 * first and second are cast to the types that action needs. Most cases cast both objects and call
 * a single method. The larger ones query cities inside a bounding box, print the help file,
 * restore the map position from a bundle, show a marker point, or start the trim action mode. A
 * kind paired with the wrong objects fails with ClassCastException only when run, not at
 * construction.
 */
package unnamed;

import com.miberen.mapapp.model.BBox84;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miberen.mapapp.CachedMapsListActivity;
import com.miberen.mapapp.HelpActivity;
import com.miberen.mapapp.MapLegendFragment;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.TrackingService;
import com.miberen.sovietmaps.free.R;

import io.appmetrica.analytics.impl.Ag;
import io.appmetrica.analytics.impl.M9;
import io.appmetrica.analytics.impl.O0;
import io.appmetrica.analytics.impl.Pa;
import io.appmetrica.analytics.impl.Ub;
import io.appmetrica.analytics.impl.Y;
import io.appmetrica.analytics.impl.sg;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Runs one of several posted actions; kind selects which one and how first and second are used.
public final class DispatchRunnable implements Runnable {
    /**
     * Values 0 to 28 select their own case; any other value runs the default case.
     */
    public final byte kind;
    /**
     * Both objects are untyped and each case casts them, so their runtime types must match what
     * that kind expects.
     */
    public final Object first;
    public final Object second;

    /**
     * helper is not stored; this form always yields kind 8, which applies the rectangle to the
     * view.
     */
    public DispatchRunnable(ViewBoundsHelper helper, View view, Rect bounds) {
        this.kind = 8;
        this.first = view;
        this.second = bounds;
    }

    public DispatchRunnable(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        // Null fallback used by kind 20 when there is no overlay manager to ask.
        Overlay noOverlay = null;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                TranslationResponseHelper.onTranslationResponses((ContentCaptureHelper) first, (LongSparseArray) second);
                return;
            case 1:
                SerialTaskExecutor serialExecutor = (SerialTaskExecutor) first;
                Runnable runnable = (Runnable) second;
                // scheduleNext runs in finally, so the serial executor moves on to its next task
                // even when this one throws.
                try {
                    runnable.run();
                    return;
                } finally {
                    serialExecutor.scheduleNext();
                }
            case 2:
                CachedMapsListActivity cachedMapsListActivity = (CachedMapsListActivity) first;
                long[] mapIds = (long[]) second;
                MapTaskHandler taskHandler = cachedMapsListActivity.taskListener;
                // Without a listener the ids are dropped and nothing is processed.
                if (taskHandler == null) {
                    return;
                }
                // The primitive ids are boxed one by one because process takes a Long array; for
                // {3, 7} it receives [3L, 7L].
                Long[] boxedIds = new Long[mapIds.length];
                int length = mapIds.length;
                for (int i = 0; i < length; i++) {
                    boxedIds[i] = Long.valueOf(mapIds[i]);
                }
                taskHandler.process(boxedIds);
                return;
            case 3:
                CachedMapsListActivity cachedMapsListActivity2 = (CachedMapsListActivity) first;
                String message = (String) second;
                List taskIds = CachedMapsListActivity.longTaskIds;
                FragmentManager fragmentManager = cachedMapsListActivity2.getSupportFragmentManager();
                // Removes the progress fragment tagged pgr_frg if it is still present, before the
                // list is re-enabled and the message is shown.
                Fragment progressFragment = fragmentManager.findFragmentByTag("pgr_frg");
                if (progressFragment != null) {
                    DialogUtils.removeFragment(fragmentManager, progressFragment);
                }
                View recyclerView = cachedMapsListActivity2.recyclerView;
                if (recyclerView != null) {
                    recyclerView.setEnabled(true);
                    Toast.makeText(cachedMapsListActivity2, message, Toast.LENGTH_LONG).show();
                    return;
                }
                // A null recyclerView goes to throwUninitialized, so the list is re-enabled and
                // the toast shown only when the view exists.
                StringUtils2.throwUninitialized("recyclerView");
                throw null;
            case 4:
                String[] selectionArgs = new String[4];
                BBox84 boundingBox = (BBox84) first;
                BoundingBoxOverlay cityOverlay = (BoundingBoxOverlay) second;
                ArrayList cities = new ArrayList();
                String[] columns = {"label", "lat", "lon"};
                double latNorth = boundingBox.north;
                double lonWest = boundingBox.west;
                double latSouth = boundingBox.south;
                double lonEast = boundingBox.east;
                // The argument order must match the placeholders: north bounds lat from above,
                // south from below, west bounds lon from below, east from above.
                selectionArgs[0] = String.valueOf(latNorth);
                selectionArgs[1] = String.valueOf(latSouth);
                selectionArgs[2] = String.valueOf(lonWest);
                selectionArgs[3] = String.valueOf(lonEast);
                // Returns at most 50 rows whose point lies inside the box, reading only label, lat
                // and lon.
                Cursor query = cityOverlay.database.query("cities", columns, "lat <=? AND lat >=? AND lon >=? AND lon <=?", selectionArgs, null, null, null, "50");
                if (query != null) {
                    try {
                        Cursor cursor = (Cursor) query;
                        if (cursor.moveToFirst()) {
                            do {
                                String label = cursor.getString(cursor.getColumnIndex("label"));
                                double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
                                double lon = cursor.getDouble(cursor.getColumnIndex("lon"));
                                CityEntry entry = new CityEntry();
                                entry.label = label;
                                entry.lat = lat;
                                entry.lon = lon;
                                cities.add(entry);
                            } while (cursor.moveToNext());
                        }
                    } catch (Throwable th) {
                        // On an error the cursor is closed with the throwable passed along and the
                        // error is rethrown; on success it is closed just below.
                        Closeables.closeFinally(query, th);
                        throw th;
                    }
                    query.close();
                }
                // Cities are collected first and swapped in under the list's lock, so code that
                // reads the list while holding that lock never sees it half filled.
                synchronized (cityOverlay.cities) {
                    cityOverlay.cities.clear();
                    cityOverlay.cities.addAll(cities);
                }
                return;
            case 5:
                ComposeBaseActivity componentActivity = (ComposeBaseActivity) first;
                androidx.activity.OnBackPressedDispatcher backDispatcher = (androidx.activity.OnBackPressedDispatcher) second;
                // The observer is created in mode 0 with both the back dispatcher and the
                // activity, and follows the activity's lifecycle from now on.
                componentActivity.getLifecycle().addObserver(new SwitchingLifecycleObserver(backDispatcher, componentActivity, (byte) 0));
                return;
            case 6:
                DeferredProvider deferredProvider = (DeferredProvider) first;
                ValueProvider provider = (ValueProvider) second;
                // provide may succeed only once: any delegate other than EMPTY_PROVIDER means it
                // already ran, so the error is raised and nothing changes.
                if (deferredProvider.delegate != DeferredProvider.EMPTY_PROVIDER) {
                    IllegalStateLog.raise("provide() can be called only once.");
                    return;
                }
                DeferredHandler handler;
                // The handler is read and cleared in the same lock that installs the delegate, so
                // only one call can claim it.
                synchronized (deferredProvider) {
                    handler = deferredProvider.handler;
                    deferredProvider.handler = null;
                    deferredProvider.delegate = provider;
                }
                handler.getClass();
                return;
            case 7:
                LazyProviderSet providerSet = (LazyProviderSet) first;
                ValueProvider pendingProvider = (ValueProvider) second;
                synchronized (providerSet) {
                    // While values is null the provider waits in pendingProviders; once values
                    // exists it is called at once and its value added, both under the set's lock.
                    if (providerSet.values == null) {
                        providerSet.pendingProviders.add(pendingProvider);
                    } else {
                        providerSet.values.add(pendingProvider.provide());
                    }
                }
                return;
            case 8:
                ViewBoundsHelper.applyBounds((View) first, (Rect) second);
                return;
            case 9:
                g specialEffects = (g) first;
                ViewGroup container = (ViewGroup) second;
                // Applies each operation's state to its fragment's view inside the container;
                // operations whose fragment has no view are skipped.
                Iterator iterator = specialEffects.operations.iterator();
                while (iterator.hasNext()) {
                    i0 operation = ((OperationEntry) iterator.next()).operation;
                    View fragmentView = operation.fragment.getView();
                    if (fragmentView != null) {
                        operation.state.apply(container, fragmentView);
                    }
                }
                return;
            case 10:
                ((kotlinx.coroutines.CancellableContinuation) first).resumeUndispatched((TaskDispatcher) second, kotlin.Unit.INSTANCE);
                return;
            case 11:
                File helpFile = (File) first;
                HelpActivity helpActivity = (HelpActivity) second;
                int flags = HelpActivity.DEFAULT_FLAGS;
                // A missing file only shows a short toast naming it, and no print job starts.
                if (!helpFile.exists()) {
                    Toast.makeText(helpActivity, helpActivity.getString(R.string.O_does_not_exist, helpFile.getName()), Toast.LENGTH_SHORT).show();
                    return;
                }
                Object systemService = helpActivity.getSystemService("print");
                PrintManager printManager = (PrintManager) systemService;
                // The job asks for colour output on ISO A4 paper; HelpPrintAdapter supplies the
                // file's content to the print framework.
                android.print.PrintAttributes.Builder builder = new android.print.PrintAttributes.Builder();
                builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR);
                builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);
                PrintAttributes attributes = builder.build();
                try {
                    printManager.print(helpActivity.getString(R.string.Help), new HelpPrintAdapter(helpActivity, helpFile), attributes);
                    return;
                } catch (Exception e) {
                    int logLevel = Defaults2.logLevel;
                    Toast.makeText(helpActivity, ErrorMessages.describe(e, helpActivity), Toast.LENGTH_LONG).show();
                    return;
                }
            case 12:
                M9.a((sg) first, (Ag) second);
                return;
            case 13:
                M9.a((M9) first, (sg) second);
                return;
            case 14:
                SheetController sheetController = (SheetController) first;
                MapLegendFragment mapLegendFragment = (MapLegendFragment) second;
                // The sheet's current state is applied again before the legend is loaded.
                int state = sheetController.state;
                sheetController.applyState(state);
                mapLegendFragment.loadLegend();
                return;
            case 15:
                O0.a((O0) first, (PluginErrorDetails) second);
                return;
            case 16:
                Pa.a((sg) first, (Pa) second);
                return;
            case 17:
                ((FontLoadCallback) first).onFontLoaded((Typeface) second);
                return;
            case 18:
                ConsumerHolder consumerHolder = (ConsumerHolder) first;
                WindowLayoutInfo layoutInfo = (WindowLayoutInfo) second;
                consumerHolder.consumer.accept(layoutInfo);
                return;
            case 19:
                Bundle bundle = (Bundle) first;
                AbstractMapActivity mapActivity = (AbstractMapActivity) second;
                // Without a saved bbox nothing is restored; with a saved zoom the map is centred
                // on the box at that zoom, otherwise zoomToBounds fits the box with 0 as its
                // second argument.
                BBox84 boundingBoxE6 = (BBox84) bundle.getParcelable("bbox");
                if (boundingBoxE6 != null) {
                    if (bundle.containsKey("zoom")) {
                        ScreenTileMapView2 mapView = mapActivity.getMapView();
                        mapView.setMapCenter(boundingBoxE6.center());
                        mapView.setZoomLevel(bundle.getInt("zoom"));
                        mapView.postInvalidate();
                        return;
                    }
                    mapActivity.zoomToBounds(boundingBoxE6, 0);
                    return;
                }
                return;
            case 20:
                AbstractMapActivity mapActivity2 = (AbstractMapActivity) first;
                GeoPoint2 point = (GeoPoint2) second;
                mapActivity2.getString(R.string.marker);
                GeoPoint2 markerPoint = new GeoPoint2(point);
                OverlayManager overlayManager = mapActivity2.overlayManager;
                // Overlay 25 is looked up only when an overlay manager exists; the marker label
                // receives a copy of the point, not the point itself.
                MarkerLabelOverlay markerLabelOverlay = (MarkerLabelOverlay) (overlayManager != null ? overlayManager.getOverlay(25) : noOverlay);
                if (markerLabelOverlay != null) {
                    markerLabelOverlay.point = markerPoint;
                }
                ScreenTileMapView2 mapView2 = mapActivity2.getMapView();
                mapView2.setMapCenter(point);
                // The map is centred on the point at zoom level 12 and redrawn, then the same copy
                // goes to the action mode controller if there is one.
                mapView2.setZoomLevel(12);
                mapView2.invalidate();
                TapHandler tapHandler = mapActivity2.actionModeController;
                if (tapHandler != null) {
                    tapHandler.showPoint(markerPoint);
                    return;
                }
                return;
            case 21:
                AbstractMapActivity mapActivity3 = (AbstractMapActivity) first;
                View fadeView = (View) second;
                // Fades the view in only when it is not already visible, so repeated posts do not
                // restart the animation.
                if (fadeView.getVisibility() != View.VISIBLE) {
                    fadeView.startAnimation(AnimationUtils.loadAnimation(mapActivity3, R.anim.fade_in));
                    fadeView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 22:
                AbstractMapActivity mapActivity4 = (AbstractMapActivity) first;
                Intent intent = (Intent) second;
                Toast.makeText(mapActivity4, "TODO: restore action mode", Toast.LENGTH_LONG).show();
                // getParcelableExtra gives null when the intent lacks the extra, and that value is
                // handed on to the trim callback as it is.
                RectF trimBBox = (RectF) intent.getParcelableExtra("trimBBoxState");
                TapHandler tapHandler2 = mapActivity4.actionModeController;
                if (tapHandler2 != null) {
                    // Existing action mode state is reset before the trim action mode starts, and
                    // the map is redrawn afterwards.
                    tapHandler2.reset();
                    AbstractMapActivity owner = tapHandler2.activity;
                    tapHandler2.actionMode = owner.startSupportActionMode(new TrimBBoxActionModeCallback(owner, trimBBox));
                    tapHandler2.mapView.postInvalidate();
                    return;
                }
                return;
            case 23:
                AbstractMapActivity mapActivity5 = (AbstractMapActivity) first;
                ArrayList routePoints = (ArrayList) second;
                TapHandler tapHandler3 = mapActivity5.actionModeController;
                if (tapHandler3 != null) {
                    // routePoints must hold at least two points, or get throws
                    // IndexOutOfBoundsException before confirm runs.
                    Object startObject = routePoints.get(0);
                    GeoPoint2 startPoint = (GeoPoint2) startObject;
                    Object endObject = routePoints.get(1);
                    GeoPoint2 endPoint = (GeoPoint2) endObject;
                    tapHandler3.confirm();
                    return;
                }
                return;
            case 24:
                Fragment fragment = (TileMapPreviewFragment) first;
                MapOverlayHost host = (MapOverlayHost) second;
                // The host is invalidated only while the fragment is added and its activity is
                // neither finishing nor destroyed, so a late post does not touch a dead view.
                if (fragment.isAdded()) {
                    Activity activity = fragment.getActivity();
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    ((View) host).postInvalidate();
                    return;
                }
                return;
            case 25:
                TrackingService trackingService = (TrackingService) first;
                String text = (String) second;
                int serviceFlags = TrackingService.NO_FLAGS;
                // The application context is used, so the toast does not depend on any activity
                // being alive.
                Toast.makeText(trackingService.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
                return;
            case 26:
                Ub.a((Ub) first, (Y) second);
                return;
            case 27:
                FileProcessor fileProcessor = (FileProcessor) first;
                File file = (File) second;
                TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
                // Starts a coroutine in a scope on the main dispatcher; the continuation in mode
                // 11 carries the processor and the file.
                CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.main), null, new SuspendTaskContinuation(fileProcessor, file, null, (byte) 11), 3);
                return;
            case 28:
                LifecycleBinding binding = (LifecycleBinding) first;
                ObservableLifecycle lifecycle = (ObservableLifecycle) second;
                // A binding that was already released is not attached, so a late post cannot
                // register it again.
                if (!binding.released) {
                    binding.lifecycle = lifecycle;
                    lifecycle.addObserver(binding);
                    return;
                }
                return;
            default:
                com.quarilin.ads.mediation.banner.a.a((com.quarilin.ads.mediation.banner.a) first, (View) second);
                return;
        }
    }
}
