package unnamed;

import android.content.Context;

import java.util.List;

/** Runs one provider's search on a pool thread and adds what it finds to the shared list. */
public final class EdgeToEdgeRunnable implements Runnable {
    public final SearchProvider provider;
    public final Context context;
    public final String term;
    public final GeoPoint center;
    public final List collected;
    public final byte kind;

    public EdgeToEdgeRunnable(SearchProvider provider, Context context, String term, GeoPoint center, List collected, byte kind) {
        this.provider = provider;
        this.context = context;
        this.term = term;
        this.center = center;
        this.collected = collected;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Searches run in parallel, so collected is shared with the other providers' runs.
        List found = provider.search(context, term, center, null);
        // A provider that returns null adds nothing.
        if (found != null) {
            // Locked on the list itself, so readers must lock it too to see a consistent list.
            synchronized (collected) {
                collected.addAll(found);
            }
        }
    }
}
