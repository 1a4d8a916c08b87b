/*
 * Coroutine body that runs a map job synchronously on the coroutine's thread and then queues a
 * redraw of the map view. postInvalidate is used because it may be called off the UI thread.
 */
package unnamed;

import com.miberen.mapapp.ScreenTileMapView2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Runs a map job and redraws the map after it.
 */
public final class TrackedJobTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MapJob job;
    public final ScreenTileMapView2 view;
    public final long startedAt;

    public TrackedJobTask(MapJob job, ScreenTileMapView2 view, long startedAt, Continuation<? super Unit> continuation) {
        this.job = job;
        this.view = view;
        this.startedAt = startedAt;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // An exception from the job propagates out of the coroutine and skips the redraw.
        job.run();
        view.postInvalidate();
        return Unit.INSTANCE;
    }
}
