/*
 * Runs queries through SearchEngine and GeoSearchProvider in Robolectric's application, with a
 * shadowed geocoder, and checks results by provider name. find flattens the groups the engine
 * returns into one list, and from picks the first result of a given provider. The tests cover UTM,
 * MGRS and decimal coordinate text, a geocoded place, a stored waypoint, a bundled city and stored
 * routes. They also cover the search history table and its delete screen. Waypoints and routes are
 * stored before the query that should find them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.TextView;

import com.miberen.mapapp.prefs.DeleteSearchHistoryEntriesActivity;

import com.miberen.mapapp.search.SearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchEngineTest.PlaceGeocoder.class)
public class SearchEngineTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Passed to every search as the reference point; the tests check only result coordinates and
     * names.
     */
    private final Waypoint center = new Waypoint(0.0, 0.0, 0L, "center");

    /** Robolectric's geocoder, answering from a small place list matched against the query. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> found = new ArrayList<>();
            // The query matches when it is a case-insensitive prefix of "Kremlin": "Kreml"
            // matches, while "Berlin" gets an empty list.
            if ("Kremlin".toLowerCase(Locale.ROOT).startsWith(name.toLowerCase(Locale.ROOT))) {
                Address a = new Address(Locale.ROOT);
                a.setAddressLine(0, "Kremlin, Moscow");
                a.setLatitude(55.752);
                a.setLongitude(37.617);
                found.add(a);
            }
            return found;
        }
    }

    private List<SearchResult> find(String query) throws Exception {
        List<SearchResult> all = new ArrayList<>();
        // Each group the engine returns is cast to ResultGroup, and its items are appended in
        // order.
        for (Object g : new SearchEngine(context).search(context, query, center, null)) {
            all.addAll(((ResultGroup) g).items);
        }
        return all;
    }

    private static SearchResult from(List<SearchResult> results, String provider) {
        for (SearchResult r : results) {
            if (r.getProvider().equals(provider)) {
                return r;
            }
        }
        // Fails with the whole result list, so a missing provider is easy to see.
        throw new AssertionError(provider + " not in " + results);
    }

    @Test
    public void coordinateQueriesGiveThatPoint() throws Exception {
        // The CN Tower: 43.64257 N, 79.38714 W is 17T 630084 4833438, MGRS 17TPJ3008433438.
        SearchResult utm = from(find("17T 630084 4833438"), "UTM");
        // A tolerance of 1e-4 degrees is about 11 m of latitude, which leaves room for conversion
        // rounding.
        assertEquals(43.64257, utm.getLatitude(), 1e-4);
        assertEquals(-79.38714, utm.getLongitude(), 1e-4);
        SearchResult mgrs = from(find("17TPJ3008433438"), "MGRS");
        assertEquals(43.64257, mgrs.getLatitude(), 1e-4);
        assertEquals(-79.38714, mgrs.getLongitude(), 1e-4);
        SearchResult latLon = from(find("52.52, 13.405"), "Lat/Lon");
        // Decimal text must give the longitude back exactly, with zero tolerance.
        assertEquals(13.405, latLon.getLongitude(), 0);
    }

    @Test
    public void placeQueryGivesTheGeocodersMatchWhenOnline() throws Exception {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Marks the active network as having Wi-Fi transport before the search runs.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        SearchResult place = from(find("Kreml"), "Google Geocoder");
        assertEquals("Kremlin, Moscow", place.getName());
        assertEquals(55.752, place.getLatitude(), 0);
    }

    @Test
    public void savedWaypointAndBundledCityAreFoundByName() throws Exception {
        WaypointStore2.waypointBuilder.getInstance(context).insertWaypoint(new Waypoint(52.516, 13.378, 0L, "Brandenburg Gate"), false);
        SearchResult wpt = from(find("Brandenburg"), "Waypoint");
        assertEquals(52.516, wpt.getLatitude(), 0);
        // itemType is 1 for the stored waypoint's result.
        assertEquals(1, wpt.itemType);
        // "Berl" is only the start of the name, so city names match by prefix.
        SearchResult city = from(find("Berl"), "Cities");
        assertEquals("Berlin", city.getName());
    }

    @Test
    public void everyRouteMatchingTheTextIsFound() throws Exception {
        for (String name : new String[]{"Ring north", "Ring south"}) {
            List<GeoPoint2> points = new ArrayList<>(List.of(new GeoPoint2(50.0, 10.0), new GeoPoint2(50.1, 10.0)));
            RouteRecord route = new RouteRecord(name);
            route.description = "Loop";
            RouteDatabase.holder.getInstance(context).saveRoute(new ListenerBinding(route, UnusedMarker.boundsOf(points), points, null));
        }
        // The routes are named "Ring north" and "Ring south", so the lowercase query matches
        // regardless of case; both must come back in the "Route" category.
        assertEquals(2, find("ring").stream().filter(r -> "Route".equals(r.category)).count());
    }

    private static void waitFor(TextView view, String text) throws InterruptedException {
        // Polls up to 200 times, idling the main looper and sleeping 10 ms each time, which gives
        // background work about two seconds; the assertion after the loop reports the last text
        // seen.
        for (int i = 0; i < 200 && !text.equals(view.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void historyKeepsAFruitfulQueryOnceAndItsScreenDeletesIt() throws Exception {
        // A query with no results must leave no history row.
        find("nowhere at all");
        find(" Berlin ");
        // " Berlin " and "berlin" differ only by surrounding spaces and case, and the table ends
        // up with the single term "Berlin".
        find("berlin");
        try (Cursor c = new SearchEngine(context).database.rawQuery("SELECT term FROM searches", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Berlin", c.getString(0));
        }
        DeleteSearchHistoryEntriesActivity screen = Robolectric.setupActivity(DeleteSearchHistoryEntriesActivity.class);
        // The screen fills its count asynchronously, hence the wait.
        waitFor(screen.entriesView, "Stored search terms: 1");
        screen.deleteButton.performClick();
        waitFor(screen.questionView, "1 search terms deleted.");
        // After the delete, the history count is zero.
        assertEquals(0, SearchHistory.Companion.get(context).count());
    }

    @Test
    public void southernUtmAndMgrsRowCyclesAreReadAndBadTextGivesNothing() {
        // Sydney Opera House, 33.8568 S 151.2153 E: 56H 334901 6252289, MGRS 56HLH3490152289.
        SearchResult utm = new GeoSearchProvider((byte) 4).search(context, "56H 334901 6252289", center, null).get(0);
        assertEquals(-33.8568, utm.getLatitude(), 1e-4);
        assertEquals(151.2153, utm.getLongitude(), 1e-4);
        // Built with 1, the provider reads MGRS text; the one above, built with 4, read UTM text.
        SearchResult mgrs = new GeoSearchProvider((byte) 1).search(context, "56HLH3490152289", center, null).get(0);
        assertEquals(-33.8568, mgrs.getLatitude(), 1e-4);
        assertEquals(151.2153, mgrs.getLongitude(), 1e-4);
        // MGRS never uses the letter I, so this row letter cannot be read and the provider returns
        // null rather than an empty list.
        assertNull(new GeoSearchProvider((byte) 1).search(context, "56HLI3490152289", center, null));
    }
}
