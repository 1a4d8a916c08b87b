package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.miberen.sovietmaps.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Waypoint;
import unnamed.WaypointStore2;

/** Waypoint screens: the details of a stored waypoint. */
@RunWith(RobolectricTestRunner.class)
public class WaypointDetailsTest {
    @Test
    public void detailsShowStoredWaypointName() {
        WaypointStore2 store = (WaypointStore2) WaypointStore2.waypointBuilder.getInstance(RuntimeEnvironment.getApplication());
        long id = store.insertWaypoint(new Waypoint(52.5, 13.4, 0L, "Gate"), false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaypointDetailsActivity.class).putExtra("wp.id", id);
        WaypointDetailsActivity details = Robolectric.buildActivity(WaypointDetailsActivity.class, intent).setup().get();
        assertEquals("Gate", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
    }
}
