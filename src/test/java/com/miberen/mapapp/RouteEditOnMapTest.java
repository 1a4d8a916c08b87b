/*
 * Robolectric tests of route editing on the map screen. Each test saves a two-point route in the
 * route database, then opens the map with an intent whose extras ask to edit that route id. The
 * first test calls RouteEditListener.onActionItemClicked directly with menu ids: 3 reverses, 5
 * undoes, 4 clears and 1 saves, as its assertions show. The second test goes through real window
 * touch dispatch and the overflow popup instead. Both read the editor's point list after each
 * step, so they depend on the overlay changing that same list in place.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import run.BoundServices;
import unnamed.FloatPoint;
import unnamed.GeoPoint2;
import unnamed.ListenerBinding;
import unnamed.RouteDatabase;
import unnamed.RouteEditListener;
import unnamed.RouteRecord;
import unnamed.UnusedMarker;

@RunWith(RobolectricTestRunner.class)
public class RouteEditOnMapTest {

    /**
     * The route list's edit intent opens the route on the map; a tap adds a point, reverse flips the
     * order and undo restores it; a route cleared below two points is not saved.
     */
    @Test
    public void editsAStoredRouteOnTheMapWithReverseAndUndo() throws Exception {
        // The database comes from a shared holder, so the map activity reads the same store the
        // route is saved into.
        RouteDatabase db = RouteDatabase.holder.getInstance(RuntimeEnvironment.getApplication());
        List<GeoPoint2> points = new ArrayList<>(Arrays.asList(new GeoPoint2(52.50, 13.40), new GeoPoint2(52.51, 13.40)));
        // The bounds passed in are computed from the same two points that are stored.
        long id = db.saveRoute(new ListenerBinding(new RouteRecord("Walk"), UnusedMarker.boundsOf(points), points, null));
        BoundServices.register(RuntimeEnvironment.getApplication());
        // The "what" extra selects route editing, and routeIds carries the one id just saved.
        Intent intent = new Intent(Intent.ACTION_VIEW, null, RuntimeEnvironment.getApplication(), SovietMilitaryMapsActivity.class)
                .putExtra("com.miberen.view.what", "com.miberen.edit.route").putExtra("routeIds", new long[]{id});
        SovietMilitaryMapsActivity map = Robolectric.buildActivity(SovietMilitaryMapsActivity.class, intent).setup().get();
        // Runs the work the map posts while loading the route into the editor.
        shadowOf(Looper.getMainLooper()).idle();
        RouteEditListener edit = map.actionModeController.routeEditor;
        // The list is held by reference; the later size and order checks read this same object
        // after each action.
        List<?> edited = edit.editRouteOverlay.points;
        assertEquals(2, edited.size());

        // Converts a point 0.01 degrees north of the route's end into map-view pixels, where the
        // tap below lands.
        FloatPoint at = map.getMapView().geoToScreen(52.52, 13.40, new FloatPoint(), true);
        // The tap goes straight to the activity's handler, so no gesture detection takes part.
        map.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x, at.y, 0));
        assertEquals(3, edited.size());
        // The tolerance is 1e-3 because the new point round-trips through screen pixels, while the
        // stored points below are checked to 1e-9.
        assertEquals(52.52, ((GeoPoint2) edited.get(2)).getLatitude(), 1e-3);

        edit.onActionItemClicked(edit.actionMode, new RoboMenuItem(3));
        // After reverse the order is 52.52, 52.51, 52.50, so the tapped point leads and the first
        // stored point ends the list.
        assertEquals(52.52, ((GeoPoint2) edited.get(0)).getLatitude(), 1e-3);
        assertEquals(52.50, ((GeoPoint2) edited.get(2)).getLatitude(), 1e-9);
        edit.onActionItemClicked(edit.actionMode, new RoboMenuItem(5));
        // Undo puts 52.50 first again, restoring the order from before the reverse.
        assertEquals(52.50, ((GeoPoint2) edited.get(0)).getLatitude(), 1e-9);

        // Saving is refused below two points (cleared), and asks for a name again once undo restored them.
        edit.onActionItemClicked(edit.actionMode, new RoboMenuItem(4));
        // Save after a clear leaves fewer than two points and must not open the name dialog.
        edit.onActionItemClicked(edit.actionMode, new RoboMenuItem(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(map.getSupportFragmentManager().findFragmentByTag("dialog"));
        edit.onActionItemClicked(edit.actionMode, new RoboMenuItem(5));
        edit.onActionItemClicked(edit.actionMode, new RoboMenuItem(1));
        shadowOf(Looper.getMainLooper()).idle();
        // After undo restores the points, the same save opens the dialog tagged "dialog".
        assertNotNull(map.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    /** A tap adds a point; the bar's Save and the name dialog's Save store the route and close the edit mode, asking nothing more. */
    @Test
    public void saveFromTheBarStoresTheRouteAndClosesTheEditMode() throws Exception {
        RouteDatabase db = RouteDatabase.holder.getInstance(RuntimeEnvironment.getApplication());
        List<GeoPoint2> points = new ArrayList<>(Arrays.asList(new GeoPoint2(52.50, 13.40), new GeoPoint2(52.51, 13.40)));
        long id = db.saveRoute(new ListenerBinding(new RouteRecord("Walk"), UnusedMarker.boundsOf(points), points, null));
        BoundServices.register(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(Intent.ACTION_VIEW, null, RuntimeEnvironment.getApplication(), SovietMilitaryMapsActivity.class)
                .putExtra("com.miberen.view.what", "com.miberen.edit.route").putExtra("routeIds", new long[]{id});
        SovietMilitaryMapsActivity map = Robolectric.buildActivity(SovietMilitaryMapsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RouteEditListener edit = map.actionModeController.routeEditor;

        FloatPoint at = map.getMapView().geoToScreen(52.52, 13.40, new FloatPoint(), true);
        // The tap is sent through the decor view, so the map-view coordinates are shifted by the
        // view's position in the window.
        int[] origin = new int[2];
        map.getMapView().getLocationInWindow(origin);
        View window = map.getWindow().getDecorView();
        // A down and an up 50 ms apart at the same spot form a tap.
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x + origin[0], at.y + origin[1], 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, at.x + origin[0], at.y + origin[1], 0));
        // Advances the clock 500 ms so any delayed tap handling, such as a single-tap confirmation
        // that waits out the double-tap timeout, can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Save stands in the edit bar's overflow (the bar's "More options" comes before the map toolbar's).
        ArrayList<View> found = new ArrayList<>();
        // Only the first match is clicked, which the comment above takes to be the edit bar's
        // button.
        window.findViewsWithText(found, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The overflow opens as a popup in its own window, so every view known to the window
        // manager is searched for "Save".
        for (View popup : ((ShadowWindowManagerImpl) Shadow.extract(map.getWindowManager())).getViews()) {
            popup.findViewsWithText(found, "Save", View.FIND_VIEWS_WITH_TEXT);
        }
        // found still holds the "More options" views, so the last entry, added by the popup
        // search, is taken as the Save text.
        View row = found.get(found.size() - 1);
        // Climbs from the text view up to the ListView's row, so the click goes through the list's
        // item-click path.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ((ListView) row.getParent()).performItemClick(row, ((ListView) row.getParent()).getPositionForView(row), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the name dialog with its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The stored route now has three points: the two saved ones plus the tapped one.
        assertEquals(3, db.loadRoutePoints(edit.routeInfo.id).size());
        assertFalse(edit.active);
        assertNull(map.getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
