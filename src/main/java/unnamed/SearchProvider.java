package unnamed;

import android.content.Context;
import android.location.Location;

import com.miberen.mapapp.search.SearchResult;

import java.util.List;

/**
 * One source of search results; the engine runs each on its own thread and skips the ones that
 * need a network when there is none.
 */
public interface SearchProvider {

    /**
     * False marks a provider that needs a network; it is skipped while offline.
     */
    boolean isOfflineCapable();

    List<SearchResult> search(Context ctx, String query, GeoPoint center, Location currentLocation);
}
