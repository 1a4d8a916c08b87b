/*
 * Answers one search query from a source chosen by the kind byte: 0 uses the platform Geocoder, 1
 * parses an MGRS coordinate, 2 searches saved routes, 3 searches saved tracks, 4 parses a UTM
 * coordinate, and any other value searches waypoints. Each source turns its matches into
 * SearchResult entries (label, name, latitude, longitude, description). Geocoder and coordinate
 * failures return null. Database failures return whatever was collected before the error. Only
 * kind 0 reports itself as not usable offline.
 */
package unnamed;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;

import com.miberen.mapapp.search.SearchResult;
import com.miberen.sovietmaps.free.R;

import java.io.IOException;

import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class GeoSearchProvider implements SearchProvider {

    /**
     * Selects the search source in both methods; its value is fixed at construction.
     */
    public final byte kind;

    public GeoSearchProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean isOfflineCapable() {
        return switch (kind) {
            case 0 -> false;
            default -> true;
        };
    }

    @Override
    public List<SearchResult> search(Context ctx, String query, GeoPoint center, Location currentLocation) {
        switch (kind) {
            case 0: {
                // These getClass calls act as null checks: a null ctx or center throws
                // NullPointerException before any search starts.
                ctx.getClass();
                center.getClass();
                try {
                    var geocoder = new Geocoder(ctx);
                    var geolookupResults = new ArrayList<SearchResult>();
                    //noinspection deprecation
                    var addresses = geocoder.getFromLocationName(query, 5);
                    var cnt = addresses != null ? addresses.size() : 0;
                    for (var i = 0; i < cnt; i++) {
                        addresses.getClass();
                        var address = addresses.get(i);
                        // Addresses without a first line are skipped.
                        if (address.getAddressLine(0) == null) continue;
                        // The first address line becomes the result name, and no description is
                        // attached.
                        var sd = new SearchResult("Google Geocoder",
                                Objects.requireNonNull(address.getAddressLine(0)),
                                address.getLatitude(), address.getLongitude(), null);
                        geolookupResults.add(sd);
                    }
                    return geolookupResults;
                } catch (IOException e) {
                    int level = Defaults2.logLevel;
                    return null;
                }
            }
            case 1: {
                ctx.getClass();
                center.getClass();
                try {
                    var mgrs = new MgrsConverter();
                    var result = new CornerPoint();
                    // parse fills result in place; result.y is passed as the latitude and result.x
                    // as the longitude, matching the (lat, lon) order used for Geocoder addresses.
                    mgrs.parse(query, result);
                    var sd = new SearchResult("MGRS", query, result.y, result.x, null);
                    sd.category = "Coordinate";
                    return CollectionsKt.listOf(sd);
                } catch (Exception e) {
                    int level = Defaults2.logLevel;
                    return null;
                }
            }
            case 2: {
                ctx.getClass();
                center.getClass();
                var helper = RouteDatabase.holder.getInstance(ctx);
                var db = helper.database;
                var geolookupResults = new ArrayList<SearchResult>();
                // Trimmed and lowercased with Locale.ROOT so it can be matched against lower(name)
                // and lower(desc).
                var queryString = StringUtils.trim(query).toString().toLowerCase(Locale.ROOT);
                queryString.getClass();
                // The LIMIT is appended to the selection, so at most 25 route rows are read.
                var where = "lower(name) LIKE ? OR lower(desc) LIKE ? LIMIT 25";
                // Both patterns wrap the query in %, giving a substring match: "lake" matches a
                // route named "Big Lake Loop".
                var whereArgs = new String[]{"%" + queryString + "%", "%" + queryString + "%"};
                try {
                    var foundId = -1L;
                    var foundName = "";
                    var foundDesc = "";
                    try (var c = db.query("routes", new String[]{"_id", "name", "desc"}, where, whereArgs, null, null, null)) {
                        // One result is returned for every matching route.
                        while (c.moveToNext()) {
                            foundId = c.getLong(c.getColumnIndexOrThrow("_id"));
                            foundName = c.getString(c.getColumnIndexOrThrow("name"));
                            // A null name or description throws here; the outer catch then ends
                            // the loop and keeps the routes already added.
                            foundName.getClass();
                            foundDesc = c.getString(c.getColumnIndexOrThrow("desc"));
                            foundDesc.getClass();
                            // A row with the id -1 is skipped.
                            if (foundId != -1L) {
                                double lat, lon;
                                // The route's position is taken from the first row of its points
                                // query, which has no ORDER BY.
                                try (var p = db.query("routepoints", new String[]{"route_id", "lat", "lon"}, "route_id=?", new String[]{String.valueOf(foundId)}, null, null, null)) {
                                    if (p.moveToFirst()) {
                                        lat = p.getDouble(p.getColumnIndexOrThrow("lat"));
                                        lon = p.getDouble(p.getColumnIndexOrThrow("lon"));
                                    } else {
                                        // A route with no stored points is reported at latitude 0,
                                        // longitude 0.
                                        lat = lon = 0.0;
                                    }
                                }
                                var sd = new SearchResult(Objects.requireNonNull(ctx.getString(R.string.route)),
                                        foundName, lat, lon, foundDesc);
                                sd.category = "Route";
                                // Routes are tagged with item type 3 and their database id.
                                sd.itemType = 3;
                                sd.itemId = foundId;
                                geolookupResults.add(sd);
                            }
                        }
                    }
                } catch (Exception e) {
                    int level = Defaults2.logLevel;
                }
                return geolookupResults;
            }
            case 3: {
                ctx.getClass();
                center.getClass();
                var helper = (TrackDatabase) TrackDatabase.defaultConfig.getInstance(ctx);
                var db = helper.database;
                var geolookupResults = new ArrayList<SearchResult>();
                var queryString = StringUtils.trim(query).toString().toLowerCase(Locale.ROOT);
                queryString.getClass();
                var where = "lower(name) LIKE ? OR lower(desc) LIKE ? LIMIT 25";
                // Unlike routes, these patterns only have a trailing %, so matching is by prefix:
                // "lake" matches "Lake Loop" but not "Big Lake".
                var whereArgs = new String[]{queryString + "%", queryString + "%"};
                try {
                    var foundId = -1L;
                    var foundName = "";
                    var foundDesc = "";
                    try (var c = db.query("tracks", new String[]{"_id", "name", "desc"}, where, whereArgs, null, null, null)) {
                        // As with routes, one result is returned for every matching track.
                        while (c.moveToNext()) {
                            foundId = c.getLong(c.getColumnIndexOrThrow("_id"));
                            foundName = c.getString(c.getColumnIndexOrThrow("name"));
                            foundName.getClass();
                            foundDesc = c.getString(c.getColumnIndexOrThrow("desc"));
                            foundDesc.getClass();
                            if (foundId != -1L) {
                                double lat, lon;
                                // As with routes, the first returned track point gives the
                                // position, and 0,0 is used when the track has none.
                                try (var p = db.query("trackpoints", new String[]{"track_id", "lat", "lon"}, "track_id=?", new String[]{String.valueOf(foundId)}, null, null, null)) {
                                    if (p.moveToFirst()) {
                                        lat = p.getDouble(p.getColumnIndexOrThrow("lat"));
                                        lon = p.getDouble(p.getColumnIndexOrThrow("lon"));
                                    } else {
                                        lat = lon = 0.0;
                                    }
                                }
                                var sd = new SearchResult(Objects.requireNonNull(ctx.getString(R.string.track)),
                                        foundName, lat, lon, foundDesc);
                                sd.category = "Track";
                                // Tracks are tagged with item type 2 and their database id.
                                sd.itemType = 2;
                                sd.itemId = foundId;
                                geolookupResults.add(sd);
                            }
                        }
                    }
                } catch (Exception e) {
                    int level = Defaults2.logLevel;
                }
                return geolookupResults;
            }
            case 4: {
                ctx.getClass();
                center.getClass();
                try {
                    var utm = new UtmConverter();
                    var result = new CornerPoint();
                    utm.parse(query, result);
                    var sd = new SearchResult("UTM", query, result.y, result.x, null);
                    sd.category = "Coordinate";
                    return CollectionsKt.listOf(sd);
                } catch (Exception e) {
                    int level = Defaults2.logLevel;
                    return null;
                }
            }
        }
        // Default source for every kind other than 0 to 4: waypoints, which store their own
        // position, so no second query is needed.
        ctx.getClass();
        center.getClass();
        var appDB = WaypointStore2.waypointBuilder.getInstance(ctx);
        var db = appDB.database;
        var geolookupResults = new ArrayList<SearchResult>();
        // Here the name isn't lowercased and the query is neither trimmed nor lowercased. At most
        // 25 rows are read.
        var where = "name LIKE ? OR lower(desc) LIKE ? LIMIT 25";
        // Name is a substring match and description a prefix match: "camp" matches the name "Base
        // Camp" or a description beginning "camp".
        var whereArgs = new String[]{"%" + query + "%", query + "%"};
        try (var c = db.query("waypoints", new String[]{"_id", "name", "desc", "lat", "lon"}, where, whereArgs, null, null, null)) {
            while (c.moveToNext()) {
                var foundId = c.getLong(c.getColumnIndexOrThrow("_id"));
                var foundName = c.getString(c.getColumnIndexOrThrow("name"));
                var foundDesc = c.getString(c.getColumnIndexOrThrow("desc"));
                var lat = c.getDouble(c.getColumnIndexOrThrow("lat"));
                var lon = c.getDouble(c.getColumnIndexOrThrow("lon"));
                var sd = new SearchResult(Objects.requireNonNull(ctx.getString(R.string.waypoint)),
                        Objects.requireNonNull(foundName), lat, lon, foundDesc);
                sd.category = "Waypoint";
                // Waypoints are tagged with item type 1 and their database id.
                sd.itemType = 1;
                sd.itemId = foundId;
                geolookupResults.add(sd);
            }
        } catch (Exception e) {
            int level = Defaults2.logLevel;
        }
        return geolookupResults;
    }
}
