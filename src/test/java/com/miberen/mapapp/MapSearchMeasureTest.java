package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.miberen.mapapp.manager.LayerManager;
import com.miberen.mapapp.shapes.ShapeListFragmentActivity;
import com.miberen.mapapp.wizard.JPCImportShapeActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import run.BoundServices;
import unnamed.AppUtils;
import unnamed.FloatPoint;
import unnamed.FormatUtils;
import unnamed.GeoPoint2;
import unnamed.GroundImageOverlay;
import unnamed.LayerInfoProvider;
import unnamed.MeasureActionMode;
import unnamed.MeasureType;
import unnamed.MeasurementRecord;
import unnamed.ShapeRepository;
import unnamed.WaypointStore;

/** Search and measure as the map's menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class MapSearchMeasureTest {
    private ActivityController<SovietMilitaryMapsActivity> controller;
    private SovietMilitaryMapsActivity map;

    @Before
    public void startMap() throws Exception {
        // Gives the cache root 1000 free blocks in Robolectric's StatFs, so space checks on it
        // find room.
        ShadowStatFs.registerStats(AppUtils.getCacheRoot(RuntimeEnvironment.getApplication()), 1000, 1000, 1000);
        // commit() writes synchronously, so the activity built below already reads these values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("lic.accepted", true)
                // The tour was seen, so no tutorial lies over the map while a finger holds it.
                .putInt("pres.tut.version", NSTutorialActivity.getTutorialVersion()).commit();
        BoundServices.register(RuntimeEnvironment.getApplication());
        // Stores of earlier tests' applications are forgotten, so this map opens on its own layers.
        LayerInfoProvider.holder.release();
        LayerManager.Companion.release();
        ShapeRepository.HOLDER.release();
        // setup() drives the activity through create, start and resume; idle() then runs what
        // those steps posted.
        controller = Robolectric.buildActivity(SovietMilitaryMapsActivity.class, new Intent()).setup();
        map = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The search item's field ignores an empty query; a coordinate query centres the map on that point. */
    @Test
    public void searchItemCentresTheMapOnACoordinateQuery() throws Exception {
        assertTrue(map.onOptionsItemSelected(new RoboMenuItem(300)));
        EditText field = (EditText) map.actionModeController.pointActionMode.getCustomView();
        // An empty query is ignored: the search mode stays open, as the next assertion checks.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(map.actionModeController.pointActionMode);
        field.setText("52.52, 13.405");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The centring arrives asynchronously: real sleeps let background work finish and idle()
        // runs what it posts, for at most 500 × 10 ms = 5 s.
        for (int i = 0; i < 500 && Math.abs(map.getMapView().centerLat - 52.52) > 1e-6; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(52.52, map.getMapView().centerLat, 1e-6);
        assertEquals(13.405, map.getMapView().centerLon, 1e-6);
    }

    /** Pans the map to the point and holds a finger on it for 1.2 s, as a user places a point by hand. */
    private void longPressAt(double lat, double lon) {
        // Centring first keeps the point on screen; the event goes to the decor view, so the
        // view's window offset is added to its screen position.
        map.getMapView().setMapCenter(new GeoPoint2(lat, lon));
        FloatPoint p = map.getMapView().geoToScreen(lat, lon, new FloatPoint(), true);
        int[] at = new int[2];
        map.getMapView().getLocationInWindow(at);
        View window = map.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, p.x + at[0], p.y + at[1], 0));
        // Advances the looper clock 1200 ms while the finger is down, past the long-press timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        // The same downTime keeps the up event in the gesture the down began.
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p.x + at[0], p.y + at[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Three points long-pressed as an area give its length and area; undo and redo step; save stores and lists it, named in the coordinate format set. */
    @Test
    public void measureItemMeasuresSavesAndListsAnArea() throws Exception {
        // The path/area choice is offered where the visible map lies in one UTM zone and band.
        map.getMapView().setMapCenter(new GeoPoint2(10.5, 0.5));
        map.getMapView().setZoomLevel(9);
        assertTrue(map.onOptionsItemSelected(new RoboMenuItem(39)));
        MeasureActionMode mode = map.actionModeController.measureActionMode;
        mode.setMeasureType(MeasureType.AREA);
        longPressAt(10, 0);
        longPressAt(10, 1);
        longPressAt(11, 1);
        // Item 1 removes the last point (3 to 2) and item 2 restores it (2 to 3).
        assertTrue(mode.onActionItemClicked(mode.actionMode, new RoboMenuItem(1)));
        assertEquals(2, mode.measurement.points.size());
        assertTrue(mode.onActionItemClicked(mode.actionMode, new RoboMenuItem(2)));
        assertEquals(3, mode.measurement.points.size());
        // Perimeter: great circles of the three sides on the 6378137 m sphere.
        assertEquals(377063.7, mode.totals.length, 1.0);
        // The corners projected to UTM zone 31 (WGS84, USGS series), shoelace; 6.102e9 on the sphere.
        assertEquals(6.06812003e9, mode.totals.area, 1e4);
        // 6.06812003e9 m² / 1e6 = 6068.1 km², shown with one decimal.
        assertEquals("6068.1 km\u00b2", mode.areaView.getText().toString());

        // Item 5 opens the save dialog; its positive button stores the measurement.
        assertTrue(mode.onActionItemClicked(mode.actionMode, new RoboMenuItem(5)));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        WaypointStore store = (WaypointStore) WaypointStore.HOLDER.getInstance(map);
        MeasurementRecord saved = (MeasurementRecord) store.queryMeasurements(null, null).get(0);
        assertEquals(1, saved.type);
        assertEquals(3, saved.points.size());
        // Saving started the stored-measurements list, which is built here from that very intent.
        Intent next = shadowOf(map).getNextStartedActivity();
        StoredMeasurementsFragmentActivity list = Robolectric.buildActivity(StoredMeasurementsFragmentActivity.class, next).setup().get();
        ListView lv = (ListView) ((android.view.ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(saved.name, lv.getAdapter().getItem(0));
        // The name is the centre of the points' bounding box: latitudes 10 to 11 give 10.5,
        // longitudes 0 to 1 give 0.5, in six decimals.
        assertEquals("10.500000, 0.500000", saved.name);

        // The name follows the coordinate format setting.
        PreferenceManager.getDefaultSharedPreferences(map).edit().putString("pref_def_coord_format", "pref_def_coords_utm").commit();
        assertTrue(mode.onActionItemClicked(mode.actionMode, new RoboMenuItem(5)));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup fields = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // The same 10.5, 0.5 in UTM: zone 31, band P, easting and northing in metres.
        assertEquals("31P, 226358, 1161783", ((EditText) fields.getChildAt(0)).getText().toString());
    }

    /** Under the imperial unit system the measured area and its perimeter read in ft² and mi, then mi²; a unit picked by hand wins. */
    @Test
    public void measureFollowsTheUnitSystemUntilAUnitIsPicked() {
        PreferenceManager.getDefaultSharedPreferences(map).edit().putString("cb_units_list", "2").commit();
        try {
            map.getMapView().setMapCenter(new GeoPoint2(10.5, 0.5));
            map.getMapView().setZoomLevel(9);
            assertTrue(map.onOptionsItemSelected(new RoboMenuItem(39)));
            MeasureActionMode mode = map.actionModeController.measureActionMode;
            mode.setMeasureType(MeasureType.AREA);
            longPressAt(10, 0);
            longPressAt(10, 1);
            // Two points enclose no area; zero is shown in the smallest imperial area unit.
            assertEquals("0.0 ft\u00b2", mode.areaView.getText().toString());
            longPressAt(11, 1);
            // 6068.1 km² / 2.59 km² per mi² = 2342.9 mi².
            assertEquals("2342.9 mi\u00b2", mode.areaView.getText().toString());
            // 377.06 km / 1.609344 km per mi = 234.3 mi.
            assertTrue(mode.perimeterView.getText().toString().endsWith(": 234.3 mi"));
            mode.actionMode.getCustomView().performClick();
            ListView units = ShadowAlertDialog.getLatestAlertDialog().getListView();
            int km2 = 0;
            // km² is found by its text, not by a fixed position in the list.
            while (!units.getAdapter().getItem(km2).toString().trim().equals("km\u00b2")) {
                km2++;
            }
            shadowOf(units).performItemClick(km2);
            assertEquals("6068.1 km\u00b2", mode.areaView.getText().toString());
        } finally {
            // The unit system is held in a static field that outlives this test, so it is set back
            // for the tests after it.
            FormatUtils.units = 1;
        }
    }

    /** A long press on the map opens the measure mode with the pressed point; the next adds a point and shows the length. */
    @Test
    public void longPressStartsAMeasurementAtThePressedPoint() {
        map.getMapView().setZoomLevel(9);
        // No menu item is chosen: the long press alone opens the measure mode.
        longPressAt(52.5, 13.4);
        MeasureActionMode mode = map.actionModeController.measureActionMode;
        assertTrue(mode.active);
        assertEquals(1, mode.measurement.points.size());
        assertEquals(52.5, mode.measurement.selectedPoint.getLatitude(), 1e-4);
        longPressAt(52.5, 13.9);
        assertEquals(2, mode.measurement.points.size());
        // Half a degree of longitude at 52.5° north: 0.5 × cos 52.5° × 111.3 km ≈ 33.9 km.
        assertEquals("33.9 km", mode.lengthView.getText().toString());
    }

    /** Back closes the measure mode and nothing more: a second press asks to confirm the exit, not leaves the map. */
    @Test
    public void backClosesTheMeasureModeOnly() {
        map.getMapView().setZoomLevel(9);
        longPressAt(52.5, 13.4);
        assertTrue(map.actionModeController.measureActionMode.active);
        // The first back press closes the measure mode; the second must not finish the activity.
        for (int i = 0; i < 2; i++) {
            map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(map.actionModeController.measureActionMode.active);
        assertFalse(map.isFinishing());
    }

    /** A GeoJSON file made here is imported, listed, and drawn by the map's shape overlay, centred on it. */
    @Test
    public void importedShapeIsListedAndDrawnOnTheMap() throws Exception {
        File file = new File(map.getCacheDir(), "field.geojson");
        // The ring is closed: its last corner repeats the first.
        Files.writeString(file.toPath(), "{\"type\":\"Polygon\",\"coordinates\":[[[13,52],[14,52],[14,53],[13,52]]]}");
        JPCImportShapeActivity importer = Robolectric.buildActivity(JPCImportShapeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
        // The file is read asynchronously; this waits up to 5 s for the parsed shape.
        for (int i = 0; i < 500 && importer.shape == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        importer.btImport.performClick();
        assertTrue(importer.isFinishing());

        ShapeListFragmentActivity list = Robolectric.setupActivity(ShapeListFragmentActivity.class);
        ListView lv = (ListView) list.getSupportFragmentManager().getFragments().get(0).requireView();
        assertEquals("field", lv.getAdapter().getItem(0));
        lv.performItemClick(null, 0, 0);
        // The list's intent goes to the running map (single top).
        controller.newIntent(shadowOf(list).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        GroundImageOverlay overlay = (GroundImageOverlay) map.overlayManager.getOverlay(27);
        assertEquals("field", overlay.shapes.get(0).shapeItem.name);
        // The centre of the shape's bounds: latitudes 52 to 53 and longitudes 13 to 14.
        assertEquals(52.5, map.getMapView().centerLat, 1e-6);
        assertEquals(13.5, map.getMapView().centerLon, 1e-6);
    }

    /** The measured length's unit list offers yards, miles and nautical miles by their unit texts; the one picked labels the length. */
    @Test
    public void measureUnitsReadWithTheirUnitTexts() {
        assertTrue(map.onOptionsItemSelected(new RoboMenuItem(39)));
        MeasureActionMode mode = map.actionModeController.measureActionMode;
        mode.actionMode.getCustomView().performClick();
        ListView units = ShadowAlertDialog.getLatestAlertDialog().getListView();
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < units.getAdapter().getCount(); i++) {
            labels.append(units.getAdapter().getItem(i).toString().trim()).append(',');
        }
        assertTrue(labels.toString(), labels.toString().endsWith(",ft,yd,mi,NAUTICAL,NM,"));
        // With no points the length is zero, now labelled in the last unit of the list.
        shadowOf(units).performItemClick(units.getAdapter().getCount() - 1);
        assertEquals("0.0 NM", mode.lengthView.getText().toString());
    }
}
