/*
 * Exercises the route point editing screen on routes saved with one point per given latitude.
 * Tests reorder rows with touch events, add a waypoint through the picker's result, undo and redo
 * through option items, and check what the stored route holds once the save item has finished the
 * screen. A dynamic proxy stands in for a context menu to capture the titles the screen adds.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.GeoPoint2;
import unnamed.ListenerBinding;
import unnamed.RouteDatabase;
import unnamed.RouteRecord;
import unnamed.UnusedMarker;
import unnamed.Waypoint;

@RunWith(RobolectricTestRunner.class)
public class RoutePointListTest {
    private final RouteDatabase db = RouteDatabase.holder.getInstance(RuntimeEnvironment.getApplication());

    /**
     * Every point sits at longitude 13.0, so points are told apart by latitude alone; the route id
     * goes in as the "route_id" extra, and setup drives the activity to resumed.
     */
    private NSP2PRoutePointListActivity open(double... lats) {
        ArrayList<GeoPoint2> points = new ArrayList<>();
        for (double lat : lats) {
            points.add(new GeoPoint2(lat, 13.0));
        }
        long id = db.saveRoute(new ListenerBinding(new RouteRecord("R"), UnusedMarker.boundsOf(points), points, null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NSP2PRoutePointListActivity.class).putExtra("route_id", id);
        return Robolectric.buildActivity(NSP2PRoutePointListActivity.class, intent).setup().get();
    }

    /** The save item; its task stores the points off the main thread, then closes the screen. */
    private static void save(NSP2PRoutePointListActivity activity) throws InterruptedException {
        activity.onOptionsItemSelected(new RoboMenuItem(2));
        // Polls up to 200 times with 10 ms sleeps, about 2 s, idling the main looper each round so
        // the work the background save posts can run and finish the activity.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void touch(ListView list, int action, int position) {
        // getChildAt counts visible rows, so the index matches the adapter position while the
        // short list sits at its top; the event lands at x 10 on the row's vertical middle.
        View row = list.getChildAt(position);
        list.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, row.getTop() + row.getHeight() / 2f, 0));
    }

    /** A point dragged to the end of the list moves there; undo puts it back, redo again, and save stores the order. */
    @Test
    public void movesAPointAndSavesTheOrder() throws InterruptedException {
        NSP2PRoutePointListActivity activity = open(1, 2, 3);
        ListView list = activity.findViewById(android.R.id.list);
        // Down on row 0 and up on row 2 drag the first point to the end: latitudes 1, 2, 3 become
        // 2, 3, 1, and the moved row's "rp.pos" extra reads "1".
        touch(list, MotionEvent.ACTION_DOWN, 0);
        touch(list, MotionEvent.ACTION_UP, 2);
        assertEquals(2.0, ((GeoPoint2) activity.points.get(0)).getLatitude(), 0);
        assertEquals("1", ((GeoPoint2) list.getAdapter().getItem(2)).getExtra("rp.pos"));

        // Item 3 undoes the move, giving 1, 2, 3; item 4 redoes it, so the saved order is 2, 3, 1
        // again, as the checks at index 1 and 2 confirm.
        activity.onOptionsItemSelected(new RoboMenuItem(3));
        assertEquals(1.0, ((GeoPoint2) activity.points.get(0)).getLatitude(), 0);
        activity.onOptionsItemSelected(new RoboMenuItem(4));

        save(activity);
        List<?> stored = db.loadRoutePoints(activity.route.id);
        assertEquals(3.0, ((GeoPoint2) stored.get(1)).getLatitude(), 0);
        assertEquals(1.0, ((GeoPoint2) stored.get(2)).getLatitude(), 0);
        assertTrue(activity.isFinishing());
    }

    /** A waypoint handed back by the picker that the add item opens is stored with the route on save. */
    @Test
    public void savesAPickedWaypointWithTheRoute() throws InterruptedException {
        NSP2PRoutePointListActivity activity = open(1, 2);
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WaypointListFragmentActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's reply carries one Waypoint under "wps"; after the save it follows the two
        // route points, giving three, with its name kept as the "label" extra.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("wps", new Parcelable[]{new Waypoint(4.0, 13.0, 0L, "Spring")}));
        save(activity);
        List<?> stored = db.loadRoutePoints(activity.route.id);
        assertEquals(3, stored.size());
        assertEquals(4.0, ((GeoPoint2) stored.get(2)).getLatitude(), 0);
        assertEquals("Spring", ((GeoPoint2) stored.get(2)).getExtra("label"));
    }

    /** Delete is offered only while the route keeps at least two points. */
    @Test
    public void offersDeleteOnlyAboveTwoPoints() {
        assertTrue(menuTitles(open(1, 2, 3)).contains("Delete"));
        List<String> two = menuTitles(open(1, 2));
        assertEquals(Arrays.asList("Rename"), two);
        assertFalse(two.contains("Delete"));
    }

    private static List<String> menuTitles(NSP2PRoutePointListActivity activity) {
        List<String> titles = new ArrayList<>();
        ContextMenu menu = (ContextMenu) Proxy.newProxyInstance(ContextMenu.class.getClassLoader(), new Class[]{ContextMenu.class},
                (proxy, method, args) -> {
                    // Only the four-argument add records a title: its last argument is a string
                    // resource id, resolved through the activity so the test compares English
                    // titles.
                    if (method.getName().equals("add") && args.length == 4) {
                        titles.add(activity.getString((Integer) args[3]));
                    }
                    // add returns a fresh menu item so calls chained on it succeed.
                    return method.getName().equals("add") ? new RoboMenuItem() : null;
                });
        ListView list = activity.findViewById(android.R.id.list);
        activity.onCreateContextMenu(menu, list, null);
        return titles;
    }
}
