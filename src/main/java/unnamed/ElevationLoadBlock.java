package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Kind 10: computes an elevation profile from points off the main thread and hands the filled
 * data to the callback on the main thread.
 */
public final class ElevationLoadBlock implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final ElevationData data;
    private final ElevationDataCallback callback;
    private final List points;

    public ElevationLoadBlock(ElevationData data, ElevationDataCallback callback, List points, Continuation<?> continuation, byte kind) {
        this.data = data;
        this.callback = callback;
        this.points = points;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // This runs on whatever dispatcher launched the block. The points are replaced before the
        // callback can see data.
        data.points = data.computeElevations(points, null);
        // updateElevationView touches views, so it is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> callback.updateElevationView(data));
        return kotlin.Unit.INSTANCE;
    }
}
