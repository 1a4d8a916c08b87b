package unnamed;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import com.miberen.mapapp.TrackingService;
import com.miberen.mapapp.TripMasterActivity;
import com.miberen.mapapp.model.Orientation;
import com.miberen.navigation.NavigationUpdateInfo;

import java.lang.ref.WeakReference;

/**
 * The tracking service's listener (TrackingService.callbacks), merged: kind 1 the map
 * (AbstractMapActivity.tripCallback), kind 2 the trip master. Each event is handed to the owner's
 * own method on its UI thread; events an owner has no use for are dropped.
 */
public final class ServiceHolder extends Binder implements IInterface {
    public final Object owner;
    public final byte kind;
    public WeakReference<TrackingService> service;
    public Object clickCallback;

    public ServiceHolder(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final IBinder asBinder() {
        // The holder is its own binder, which a local Binder may be.
        return this;
    }

    public final void onLocation(Location location, Orientation orientation) {
        switch (kind) {
            case 1: {
                AbstractMapActivity map = (AbstractMapActivity) owner;
                // Posted to the UI thread, as the owner's views may be touched only there. false
                // means the fix is not a track-record point.
                map.runOnUiThread(() -> map.onLocationUpdate(location, orientation, false, true));
                return;
            }
            case 2:
                // The trip master needs only a refresh, not the fix itself.
                onLocationChanged(location);
                return;
            default:
        }
    }

    public final void onSensorLocation(Location location, Orientation orientation, boolean trackRecord) {
        if (kind == 1) {
            AbstractMapActivity map = (AbstractMapActivity) owner;
            map.runOnUiThread(() -> map.onLocationUpdate(location, orientation, trackRecord, true));
        }
        // Runs for every kind, but does anything only for the trip master.
        onLocationChanged(location);
    }

    /**
     * Both owners drop status updates.
     */
    public final void onStatus(NavigationUpdateInfo status) {
    }

    /** The next route point of route mode: the map marks it on its route overlay (10). */
    public final void onNavigation(GeoPoint destination) {
        if (kind == 1) {
            AbstractMapActivity map = (AbstractMapActivity) owner;
            map.runOnUiThread(() -> {
                OverlayManager overlayManager = map.overlayManager;
                // When the map has no overlay manager yet, the route point is dropped.
                if (overlayManager != null) {
                    ((RouteOverlay) overlayManager.getOverlay(10)).setRouteTarget(new GeoPoint2(destination));
                    map.getMapView().postInvalidate();
                }
            });
        }
    }

    public final void onStateChanged(int newState, int oldState) {
        switch (kind) {
            case 1: {
                AbstractMapActivity map = (AbstractMapActivity) owner;
                map.runOnUiThread(() -> map.applyStateFlags(newState, oldState));
                return;
            }
            case 2: {
                TripMasterActivity tripMaster = (TripMasterActivity) owner;
                // The trip master uses only the new state.
                tripMaster.runOnUiThread(() -> tripMaster.updateStatusFlipper(newState));
                return;
            }
            default:
        }
    }

    public final void onLocationChanged(Location location) {
        // Only the trip master refreshes; the map takes fixes through onLocation instead.
        if (kind == 2) {
            // Message 1 asks the trip master's handler to refresh the displayed fields.
            ((TripMasterActivity) owner).handler.sendEmptyMessage(1);
        }
    }

    /**
     * A recorded track was saved: the map exports it and does what the after-save settings ask
     * (TrackSaveCoroutine's exportAndShowSavedTrack); the trip master drops the event.
     */
    public final void onTrackSaved(long trackId) {
        if (kind == 1) {
            AbstractMapActivity map = (AbstractMapActivity) owner;
            // Tied to the map's lifecycle scope, which is cancelled when the map is destroyed.
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(map), null,
                    (scope, continuation) -> TrackSaveCoroutineKt.exportAndShowSavedTrack(map, trackId, continuation), 3);
        }
    }
}
