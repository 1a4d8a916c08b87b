/*
 * Turns a typed coordinate pair into at most one search result, found without any network access;
 * any other text yields an empty list.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.miberen.mapapp.search.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the query as decimal latitude and longitude ("52.52, 13.40" or "52.52 13.40"). */
public final class BasicSearchProvider implements SearchProvider {

    /**
     * The whole query must match: a signed latitude of one or two digits and a longitude of up to
     * three, each with an optional fraction, split by a comma, semicolon or whitespace.
     */
    private static final Pattern LAT_LON =
            Pattern.compile("\\s*([-+]?\\d{1,2}(?:\\.\\d+)?)\\s*[,;\\s]\\s*([-+]?\\d{1,3}(?:\\.\\d+)?)\\s*");

    @Override
    public boolean isOfflineCapable() {
        return true;
    }

    @Override
    public List<SearchResult> search(Context ctx, String query, GeoPoint center, Location currentLocation) {
        List<SearchResult> results = new ArrayList<>();
        Matcher m = LAT_LON.matcher(query);
        if (m.matches()) {
            double lat = Double.parseDouble(m.group(1));
            double lon = Double.parseDouble(m.group(2));
            // The pattern accepts values up to 99 and 999, so "95, 10" parses but is dropped here.
            if (Math.abs(lat) <= 90 && Math.abs(lon) <= 180) {
                SearchResult sd = new SearchResult("Lat/Lon", query, lat, lon, null);
                sd.category = "Coordinate";
                results.add(sd);
            }
        }
        return results;
    }
}
