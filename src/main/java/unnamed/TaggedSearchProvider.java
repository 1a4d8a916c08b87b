package unnamed;

import android.content.Context;
import android.location.Location;

import com.miberen.mapapp.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

/** Tagged search; what it matches is not in the code, so it finds nothing. */
public final class TaggedSearchProvider implements SearchProvider {
    public final byte kind;

    public TaggedSearchProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean isOfflineCapable() {
        // Needs no network, since the search always returns an empty list.
        return true;
    }

    @Override
    public List<SearchResult> search(Context ctx, String query, GeoPoint center, Location currentLocation) {
        // A new mutable list on each call.
        return new ArrayList<>();
    }
}
