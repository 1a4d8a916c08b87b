package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.miberen.mapapp.MapAppStartActivity2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Brings back overlays once their host is ready, by kind: 7, the recovery start, opens the start
 * in recovery mode (the map then starts with its recovery message); 10, the map after its view was set up,
 * redraws with the overlays restored.
 */
public final class RestoreOverlaysTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Object owner;
    private final byte kind;

    public RestoreOverlaysTask(Object owner, Continuation<?> continuation, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Kinds other than 7 and 10 do nothing and just return Unit.
        if (kind == 7) {
            Activity start = (Activity) owner;
            // finish() takes this start off the back stack, so Back does not return to it after
            // recovery.
            start.startActivity(new Intent(start, MapAppStartActivity2.class).putExtra("recovery_mode", true));
            start.finish();
        }
        if (kind == 10) {
            AbstractMapActivity map = (AbstractMapActivity) owner;
            // Only a trip-state change syncs the overlays; here those the start showed (the
            // stored ones, an intent's routes) stay.
            if (map.overlayManager != null) {
                // postInvalidate can be called from any thread, so the redraw is queued onto the
                // view's thread.
                map.getMapView().postInvalidate();
            }
        }
        return Unit.INSTANCE;
    }
}
