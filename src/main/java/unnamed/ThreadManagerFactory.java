package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Makes the thread the route panel's calculations run on, one after the other. */
public final class ThreadManagerFactory {
    private ThreadManagerFactory() {
    }

    public static ExecutorService create(Context context) {
        // A single thread runs the tasks one at a time, in submission order.
        return Executors.newSingleThreadExecutor();
    }
}
