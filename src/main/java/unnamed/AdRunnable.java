package unnamed;

import android.content.Context;

/** Generates ad query info off the calling thread: the same generation DynamicHolder runs in place. */
public final class AdRunnable implements Runnable {
    public final Context context;
    public final AdLoadRequest request;
    public final QueryInfoCallback callback;

    public AdRunnable(Context context, AdLoadRequest request, QueryInfoCallback callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A new holder is built for each run, so runs share no state.
        new DynamicHolder(context, request.innerRequest, (byte) 0).generateQueryInfo(callback);
    }
}
