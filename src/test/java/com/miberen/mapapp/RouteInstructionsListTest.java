/*
 * Checks that the route instructions screen, opened with a "route_id" extra, lists the instruction
 * rows stored for that route. The test saves a two-point route, writes two rows straight into the
 * database's instructions table, builds the activity through Robolectric and reads the formatted
 * strings back from its list adapter.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.GeoPoint2;
import unnamed.ListenerBinding;
import unnamed.RouteDatabase;
import unnamed.RouteRecord;
import unnamed.UnusedMarker;

@RunWith(RobolectricTestRunner.class)
public class RouteInstructionsListTest {

    /** The instructions screen, opened with a route id as the details screen opens it, lists its instructions. */
    @Test
    public void listsTheRoutesInstructions() {
        RouteDatabase db = RouteDatabase.holder.getInstance(RuntimeEnvironment.getApplication());
        ArrayList<GeoPoint2> points = new ArrayList<>(Arrays.asList(new GeoPoint2(1, 1), new GeoPoint2(1, 2)));
        long id = db.saveRoute(new ListenerBinding(new RouteRecord("R"), UnusedMarker.boundsOf(points), points, null));
        // Each row holds text, sign and distance as strings, parsed to int and double before
        // insertion; the assertions pair sign 3 with the label "Turn left" and sign 15 with
        // "Destination reached".
        String[][] rows = {{"Turn left onto Main Street", "3", "250"}, {"Arrive", "15", "0"}};
        for (String[] row : rows) {
            ContentValues v = new ContentValues();
            v.put("route_id", id);
            v.put("txt", row[0]);
            v.put("sign", Integer.parseInt(row[1]));
            v.put("distance", Double.parseDouble(row[2]));
            // Rows go straight into the instructions table under the id saveRoute returned, so the
            // screen finds them only through that key.
            db.database.insert("instructions", null, v);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteInstructionsListFragmentActivity.class)
                .putExtra("route_id", id);
        RouteInstructionsListFragmentActivity activity =
                Robolectric.buildActivity(RouteInstructionsListFragmentActivity.class, intent).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Each item reads sign label, colon, text, then the distance in metres in parentheses; the
        // stored 250.0 shows as "250 m", without a decimal.
        assertEquals("Turn left: Turn left onto Main Street (250 m)", list.getAdapter().getItem(0));
        assertEquals("Destination reached: Arrive (0 m)", list.getAdapter().getItem(1));
    }
}
