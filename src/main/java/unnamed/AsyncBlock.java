/*
 * Loads a stored measurement by id on the coroutine's thread. On the UI thread it then replaces
 * the open measurement's points, moves and zooms the map to the record and sets path or area mode.
 * The owner must be a MeasureActionMode and the store a WaypointStore, as both are cast on use.
 */
package unnamed;

import com.miberen.mapapp.ScreenTileMapView2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Work the measure mode runs in the background; kind 6: reads the stored measurement of the id and
 * shows it on the map as the open measurement (its points, its type, centred at its zoom).
 */
public final class AsyncBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Object owner;
    public final Object store;
    public final long id;
    public final byte kind;

    public AsyncBlock(Object owner, Object store, long id, Continuation<?> continuation, byte kind) {
        this.owner = owner;
        this.store = store;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        MeasureActionMode mode = (MeasureActionMode) owner;
        MeasurementRecord record = ((WaypointStore) store).getMeasurementById(id);
        // An unknown id leaves the map and the measurement as they were.
        if (record == null) {
            return Unit.INSTANCE;
        }
        mode.activity.runOnUiThread(() -> {
            MapScroller measurement = mode.measurement;
            // The measurement may have closed before this callback ran; then nothing is applied.
            if (measurement == null) {
                return;
            }
            // Clears and refills the points under the list's lock, so code synchronizing on it
            // never sees a partly filled list.
            synchronized (measurement.points) {
                measurement.points.clear();
                for (Object p : record.points) {
                    measurement.points.add(new GeoPoint2((GeoPoint) p));
                }
            }
            ScreenTileMapView2 mapView = mode.activity.getMapView();
            mapView.setMapCenter(new GeoPoint2(record.centerLat, record.centerLon));
            mapView.setZoomLevel(record.zoom);
            // Stored type 1 means area; any other value gives path. The mode and the measurement
            // both take the same type.
            mode.setMeasureType(record.type == 1 ? MeasureType.AREA : MeasureType.PATH);
            measurement.measureType = record.type == 1 ? MeasureType.AREA : MeasureType.PATH;
            mode.refresh();
            // Asks for a redraw so the new points, centre and zoom appear.
            mapView.postInvalidate();
        });
        return Unit.INSTANCE;
    }
}
