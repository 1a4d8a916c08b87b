/*
 * Runs one search provider for a term around a centre and a location, and appends its results to a
 * list shared with other tasks.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import java.util.List;

/** Runs a provider that searches around the current location and adds what it finds. */
public final class LocationSearchTask implements Runnable {
    public final SearchProvider provider;
    public final Context context;
    public final String term;
    public final GeoPoint center;
    public final Location location;
    public final List collected;
    public final byte kind;

    public LocationSearchTask(SearchProvider provider, Context context, String term, GeoPoint center, Location location, List collected, byte kind) {
        this.provider = provider;
        this.context = context;
        this.term = term;
        this.center = center;
        this.location = location;
        this.collected = collected;
        this.kind = kind;
    }

    @Override
    public void run() {
        List found = provider.search(context, term, center, location);
        // A null result adds nothing. addAll runs under the list's own lock, so tasks that lock
        // the same list add their results one batch at a time.
        if (found != null) {
            synchronized (collected) {
                collected.addAll(found);
            }
        }
    }
}
