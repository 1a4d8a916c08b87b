/*
 * Answers city searches from the city database without a network. Each query becomes a LIKE prefix
 * match on the cities table, and each matching row becomes a search result under the "Cities"
 * source and "City" category. The map centre and current location passed in do not change the
 * results.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import com.miberen.mapapp.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

/** Offline city search in the bundled cities.db: cities whose label starts with the query. */
public final class ContextSearchProvider implements SearchProvider {
    public final CityDatabaseHelper cities;

    public ContextSearchProvider(Context context) {
        this.cities = (CityDatabaseHelper) CityDatabaseHelper.HOLDER.getInstance(context);
    }

    @Override
    public boolean isOfflineCapable() {
        return true;
    }

    @Override
    public List<SearchResult> search(Context ctx, String query, GeoPoint center, Location currentLocation) {
        List<SearchResult> results = new ArrayList<>();
        // The query is trimmed and gets a % appended, so "Ber" matches "Berlin". A % or _ typed by
        // the user also acts as a wildcard. The limit is 25 rows, in database order since none is
        // given. The cursor closes through try-with-resources.
        try (Cursor c = cities.database.query("cities", new String[]{"label", "lat", "lon"}, "label LIKE ?",
                new String[]{StringUtils.trim(query) + "%"}, null, null, null, "25")) {
            while (c.moveToNext()) {
                SearchResult sd = new SearchResult("Cities", c.getString(0), c.getDouble(1), c.getDouble(2), null);
                sd.category = "City";
                results.add(sd);
            }
        }
        return results;
    }
}
