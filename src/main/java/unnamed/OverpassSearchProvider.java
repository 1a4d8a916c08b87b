package unnamed;

import android.content.Context;
import android.location.Location;

import com.miberen.mapapp.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

/** Keyword search on an Overpass server, added only when R.bool.overpass_keyword_search is set (it is not); its requests are not in the code. */
public final class OverpassSearchProvider implements SearchProvider {

    @Override
    public boolean isOfflineCapable() {
        // Overpass is a network service, so this provider can't serve offline searches.
        return false;
    }

    @Override
    public List<SearchResult> search(Context ctx, String query, GeoPoint center, Location currentLocation) {
        return new ArrayList<>();
    }
}
