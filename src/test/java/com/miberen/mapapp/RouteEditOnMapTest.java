package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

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
        RouteDatabase db = RouteDatabase.holder.getInstance(RuntimeEnvironment.getApplication());
        List<GeoPoint2> points = new ArrayList<>(Arrays.asList(new GeoPoint2(52.50, 13.40), new GeoPoint2(52.51, 13.40)));
        long id = db.saveRoute(new ListenerBinding(new RouteRecord("Walk"), UnusedMarker.boundsOf(points), points, null));
        BoundServices.register(RuntimeEnvironment.getApplication());
        // The view extra set to the edit value makes the map open the given route for editing.
        Intent intent = new Intent(Intent.ACTION_VIEW, null, RuntimeEnvironment.getApplication(), SovietMilitaryMapsActivity.class)
                .putExtra("com.miberen.view.what", "com.miberen.edit.route").putExtra("routeIds", new long[]{id});
        SovietMilitaryMapsActivity map = Robolectric.buildActivity(SovietMilitaryMapsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RouteEditListener edit = map.actionModeController.routeEditor;
        // The assertions below read this same list, so edits must change it in place rather than
        // replace it.
        List<?> edited = edit.editRouteOverlay.points;
        assertEquals(2, edited.size());

        // The screen point of 52.52, 13.40, so the tap adds a point there.
        FloatPoint at = map.getMapView().geoToScreen(52.52, 13.40, new FloatPoint(), true);
        map.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x, at.y, 0));
        assertEquals(3, edited.size());
        assertEquals(52.52, ((GeoPoint2) edited.get(2)).getLatitude(), 1e-3);

        // Item 3 reverses the points, item 5 undoes, item 4 clears and item 1 saves.
        edit.onActionItemClicked(edit.actionMode, new RoboMenuItem(3));
        assertEquals(52.52, ((GeoPoint2) edited.get(0)).getLatitude(), 1e-3);
        // Stored points keep their exact latitude. The tapped point went through screen pixels,
        // hence the wider tolerance above.
        assertEquals(52.50, ((GeoPoint2) edited.get(2)).getLatitude(), 1e-9);
        edit.onActionItemClicked(edit.actionMode, new RoboMenuItem(5));
        assertEquals(52.50, ((GeoPoint2) edited.get(0)).getLatitude(), 1e-9);

        // Saving is refused below two points (cleared), and asks for a name again once undo restored them.
        edit.onActionItemClicked(edit.actionMode, new RoboMenuItem(4));
        edit.onActionItemClicked(edit.actionMode, new RoboMenuItem(1));
        shadowOf(Looper.getMainLooper()).idle();
        // With the points cleared, save opens no name dialog.
        assertNull(map.getSupportFragmentManager().findFragmentByTag("dialog"));
        edit.onActionItemClicked(edit.actionMode, new RoboMenuItem(5));
        edit.onActionItemClicked(edit.actionMode, new RoboMenuItem(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(map.getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
