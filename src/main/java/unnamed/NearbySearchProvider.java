package unnamed;

import android.content.Context;
import android.location.Location;

import com.miberen.mapapp.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

/** Search around the current location; what it asks is not in the code, so it finds nothing. */
public final class NearbySearchProvider implements SearchProvider {

    @Override
    public boolean isOfflineCapable() {
        // Always an empty, modifiable list, never null, whatever the query or location.
        return true;
    }

    @Override
    public List<SearchResult> search(Context ctx, String query, GeoPoint center, Location currentLocation) {
        return new ArrayList<>();
    }
}
