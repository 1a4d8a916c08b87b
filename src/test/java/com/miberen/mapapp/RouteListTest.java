package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.GeoPoint2;
import unnamed.ListenerBinding;
import unnamed.RouteDatabase;
import unnamed.RouteRecord;
import unnamed.UnusedMarker;

@RunWith(RobolectricTestRunner.class)
public class RouteListTest {

    /** The route list renames a route and deletes it through its actions. */
    @Test
    public void renamesAndDeletesARoute() {
        RouteDatabase db = RouteDatabase.holder.getInstance(RuntimeEnvironment.getApplication());
        ArrayList<GeoPoint2> points = new ArrayList<>(Arrays.asList(new GeoPoint2(1, 1), new GeoPoint2(1, 2)));
        long id = db.saveRoute(new ListenerBinding(new RouteRecord("Hike"), UnusedMarker.boundsOf(points), points, null));
        P2PRouteListFragmentActivity activity = Robolectric.setupActivity(P2PRouteListFragmentActivity.class);
        ListView list = activity.findViewById(android.R.id.list);
        assertEquals("Hike (111.30 km)", list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(rename).getView()).setText("Summit hike");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Summit hike", db.loadRoute(id).name);
        assertEquals("Summit hike (111.30 km)", list.getAdapter().getItem(0));

        int count = list.getAdapter().getCount();
        list.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(db.loadRoute(id));
        assertEquals(count - 1, list.getAdapter().getCount());
    }

    /** The list's "reverse" action stores a reversed copy, shown first. */
    @Test
    public void duplicatesARouteReversed() {
        RouteDatabase db = RouteDatabase.holder.getInstance(RuntimeEnvironment.getApplication());
        ArrayList<GeoPoint2> points = new ArrayList<>(Arrays.asList(new GeoPoint2(1, 1), new GeoPoint2(1, 2)));
        db.saveRoute(new ListenerBinding(new RouteRecord("Ridge"), UnusedMarker.boundsOf(points), points, null));
        P2PRouteListFragmentActivity activity = Robolectric.setupActivity(P2PRouteListFragmentActivity.class);
        ListView list = activity.findViewById(android.R.id.list);
        list.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("Ridge (reversed) (111.30 km)", list.getAdapter().getItem(0));
        RouteRecord copy = (RouteRecord) db.queryRoutes("itemType=0", "_id DESC", null, null).get(0);
        assertEquals(2.0, ((GeoPoint2) db.loadRoutePoints(copy.id).get(0)).getLongitude(), 1e-9);
    }
}
