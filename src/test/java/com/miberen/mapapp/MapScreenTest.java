/*
 * Starts the real map activity against a local TileServer in Robolectric and drives it the way a
 * user would: menu clicks, buttons, touches, window insets, drawer slides and simulated GPS fixes.
 * setUp writes the preferences the activity reads at start, and tearDown closes the server. Those
 * preferences are the tile server address, layer id 2, the centre and zoom 9, so each test must
 * open the activity only after setUp has run. The helpers hold the shared timing: open() builds
 * and idles the activity, drawTiles and frames draw repeatedly so that loads and drawer animations
 * can progress, and fix feeds a location through the shadow LocationManager and waits for it to
 * reach the map.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.PreferenceManager;

import com.miberen.mapapp.manager.LayerManager;
import com.miberen.mapapp.shapes.ShapeListFragmentActivity;
import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import run.BoundServices;
import tileserver.TileServer;
import unnamed.AppUtils;
import unnamed.LabelView;
import unnamed.OverlaysTabHost;
import unnamed.TiledOverlaysFragment;

/** The main map as the start opens it, on the combined GGC layer pointed at the stand-in tile server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapScreenTest {
    /**
     * The application instance that the preferences, the cache root and the shadows below all
     * share; Robolectric gives each test a fresh one.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Made anew in each setUp; its requests collection records the paths it was asked for, and the
     * tile tests search it.
     */
    private TileServer server;

    @Before
    public void setUp() throws Exception {
        // Registers the cache root's filesystem with 1000 blocks of each kind, so StatFs queries
        // on that path report free space instead of an unknown mount.
        ShadowStatFs.registerStats(AppUtils.getCacheRoot(app), 1000, 1000, 1000);
        BoundServices.register(app);
        server = new TileServer();
        // commit() writes synchronously, so the values are in place before any activity reads
        // them. The URL ends with "/", so request paths start at the zoom level, as in
        // "/9/275/167". The centre is 52.52 N, 13.40 E in millionths of a degree; at zoom 9 that
        // point lies in column 275, row 167.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("tile_server_url.ggcAll", server.baseUrl() + "/").putLong("map.layer.id", 2)
                .putInt("map.lat", 52_520_000).putInt("map.lon", 13_400_000).putInt("map.zoom", 9).commit();
    }

    @After
    public void tearDown() {
        // Runs after every test, failing ones included, so no server outlives its test.
        server.close();
    }

    private static ActivityController<SovietMilitaryMapsActivity> open() {
        // setup() takes the activity through create, start, resume and visible; idling the main
        // looper then runs what those steps posted, so callers can assert at once.
        ActivityController<SovietMilitaryMapsActivity> c = Robolectric.buildActivity(SovietMilitaryMapsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** Draws the map until no tile is pending for three draws (overlay tiles follow their base tiles; at most 5 s). */
    private static void drawTiles(ScreenTileMapView2 view) throws InterruptedException {
        // The bitmap matches the view's laid-out size, so the view must already be laid out; a
        // zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // At most 50 passes of 100 ms each. quiet counts consecutive passes with nothing pending
        // and drops back to 0 whenever a request is outstanding, so the loop ends after three
        // quiet passes in a row or after the 50th pass.
        for (int i = 0, quiet = 0; i < 50 && quiet < 3; i++) {
            view.draw(new Canvas(bitmap));
            // The sleep gives background loaders real time to run; the idle then runs the
            // main-looper work they queued, so the next draw can see new tiles.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            quiet = view.getPendingRequestsCount() == 0 ? quiet + 1 : 0;
        }
    }

    @Test
    public void showsTheTilesOfTheChosenLayerAndKeepsThemInTheCache() throws Exception {
        ScreenTileMapView2 view = open().get().getMapView();
        drawTiles(view);
        // Column floor(193.40 / 360 × 512) = 275 for 13.40 E, and row 167 for 52.52 N, at zoom 9.
        String centre = "/9/275/167";
        assertTrue(server.requests.toString(), server.requests.contains(centre));

        // Loaded tiles are written under the cache root as tilecache/<layer
        // folder>/<zoom>/<x>/<y>.jpg, with ggc_all as the folder here.
        assertTrue(new File(AppUtils.getCacheRoot(app), "tilecache/ggc_all" + centre + ".jpg").isFile());
    }

    @Test
    public void zoomButtonsZoomInAndOut() {
        SovietMilitaryMapsActivity map = open().get();
        map.findViewById(R.id.zoomIn).performClick();
        // One second of looper time lets the zoom step finish before the level is read; the start
        // level is 9 from setUp.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(10, map.getMapView().getZoomLevel());
        map.findViewById(R.id.zoomOut).performClick();
        // Two clicks with no idle between them must end at 8, so the second click counts even
        // while the first step is still running.
        map.findViewById(R.id.zoomOut).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(8, map.getMapView().getZoomLevel());
    }

    @Test
    public void positionZoomAndLayerAreBackAfterARestart() {
        ActivityController<SovietMilitaryMapsActivity> first = open();
        first.get().getMapView().setCenter(48.1, 11.6);
        first.get().getMapView().setZoomLevel(11);
        // Pause, stop and destroy end the first activity, and the second open() must then show its
        // centre and zoom, not the 52.52 / 13.40 / zoom 9 written in setUp.
        first.pause().stop().destroy();
        ScreenTileMapView2 view = open().get().getMapView();
        assertEquals(48.1, view.centerLat, 1e-5);
        assertEquals(11.6, view.centerLon, 1e-5);
        assertEquals(11, view.getZoomLevel());
        // Layer id 2 from setUp must come back as a GGCAllMapLayer.
        assertEquals(GGCAllMapLayer.class, view.getTiledMapLayer().getClass());
    }

    /** Edge to edge (SDK 35): the window's insets pad the map's inner container and are kept for the scale bar's offset. */
    @Test
    public void theWindowsInsetsPadTheInnerContainerAndAreKept() {
        SovietMilitaryMapsActivity map = open().get();
        Insets bars = Insets.of(0, 63, 0, 42);
        // Dispatching from the decor view sends the insets down the whole view tree, as the system
        // would: 63 px at the top and 42 px at the bottom.
        ViewCompat.dispatchApplyWindowInsets(map.getWindow().getDecorView(),
                new WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), bars).build());
        View inner = map.findViewById(R.id.inner_container);
        assertEquals(63, inner.getPaddingTop());
        assertEquals(42, inner.getPaddingBottom());
        // dataProvider holds the Insets the activity received; equality with bars shows that the
        // same values were kept.
        assertEquals(bars, map.dataProvider);
    }

    @Test
    public void theScaleBarShowsAtStartWhenItsSettingIsOn() {
        // setUp writes no scale bar setting, so this checks the setting's default at start; 11 is
        // the id the overlay manager is asked about.
        assertTrue(open().get().overlayManager.hasOverlay(11));
    }

    /** My location starts locating: the pointer shows the fixes and the map follows them. */
    @Test
    public void myLocationStartsLocatingAndTheMapFollowsTheFixes() throws Exception {
        // Robolectric reports permissions as denied until they are granted; granting before open()
        // lets the activity see it from its first step.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SovietMilitaryMapsActivity map = open().get();
        // Menu item 2 must raise flag 4 on the trip service owner before any fix arrives; flag
        // 4096 is expected only after a fix has been delivered.
        shadowOf(map).clickMenuItem(2);
        assertTrue(map.tripService.owner.hasFlag(4));
        fix(map, 48.1, 11.6);
        assertTrue(map.tripService.owner.hasFlag(4096));
        // The same fix must reach both the location overlay and the map centre.
        assertEquals(48.1, map.overlayManager.locationOverlay.location.getLatitude(), 1e-6);
        assertEquals(48.1, map.getMapView().centerLat, 1e-6);
        assertEquals(11.6, map.getMapView().centerLon, 1e-6);
    }

    @Test
    public void startActionStartLocateMeStartsLocatingAsMyLocationDoes() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The extra as_action = "start_locate_me" requests the same start as the menu item,
        // without going through the menu.
        Intent next = new Intent(app, SovietMilitaryMapsActivity.class).putExtra("as_action", "start_locate_me");
        SovietMilitaryMapsActivity map = Robolectric.buildActivity(SovietMilitaryMapsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.tripService.owner.hasFlag(4));
        fix(map, 48.1, 11.6);
        assertEquals(48.1, map.getMapView().centerLat, 1e-6);
    }

    /** Draws the screen frame by frame for a second, so that its drawers slide (they move as they are drawn). */
    private static void frames(SovietMilitaryMapsActivity map) {
        // Drawing the decor view instead of one child moves every drawer on screen; the bitmap
        // takes its size from the laid-out decor view.
        View root = map.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // 60 frames with 20 ms of looper time after each, 1.2 s in all.
        for (int i = 0; i < 60; i++) {
            root.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void legendMenuOpensTheLegendOnTheMapsCentre() {
        SovietMilitaryMapsActivity map = open().get();
        // Menu item 33 must open the right-hand drawer with the legend's bottom part shown. Its
        // coordinates start with "52" because the centre is 52.52 N.
        shadowOf(map).clickMenuItem(33);
        frames(map);
        assertTrue(map.getDrawerLayout().isDrawerOpen(Gravity.RIGHT));
        assertEquals(View.VISIBLE, map.mapLegend.bottomContainer.getVisibility());
        assertTrue(map.mapLegend.tvCoords.getText().toString(), map.mapLegend.tvCoords.getText().toString().startsWith("52"));
    }

    @Test
    public void drawerListsShapesInTheFreeEditionAndOpensItOnceTheDrawerIsClosed() {
        SovietMilitaryMapsActivity map = open().get();
        map.getDrawerLayout().openDrawer(Gravity.LEFT);
        frames(map);
        ListView list = map.navigationDrawer.listView;
        // the panel hides the map below it
        assertEquals(255, Color.alpha(((ColorDrawable) map.navigationDrawer.getView().getBackground()).getColor()));
        // the drawer's mask forces the entry on below Routes (the shapes feature is not bought)
        assertEquals(app.getString(R.string.shapes), ((TextView) list.getChildAt(5)).getText().toString());
        // Passing the row view, position 5 and the adapter's id at 5 is what a tap on that row
        // would hand to the list's listener.
        list.performItemClick(list.getChildAt(5), 5, list.getItemIdAtPosition(5));
        // Nothing starts while the drawer is still open; the activity is expected only after
        // frames() has let the drawer close.
        assertNull(shadowOf(map).getNextStartedActivity());
        frames(map);
        assertEquals(ShapeListFragmentActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordShortcutRunsOnTheMapAndAFixCentresItWhenFollowing() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("lic.accepted", true).commit();
        // The intent's action "start_trackrecord" is the shortcut; the start activity must pass it
        // on as the as_action extra of the intent it starts.
        MapAppStartActivity2 start = Robolectric.buildActivity(MapAppStartActivity2.class, new Intent("start_trackrecord")).setup().get();
        Intent next = null;
        // The next activity starts asynchronously, so this polls up to 200 times, 25 ms apart
        // (about 5 s), idling the main looper each time. next stays null if nothing starts, and
        // the assertion below then fails on null.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertEquals("start_trackrecord", next.getStringExtra("as_action"));
        // The map is built from that very intent, so it sees the extra the start screen added.
        SovietMilitaryMapsActivity map = Robolectric.buildActivity(SovietMilitaryMapsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Flag 2 on the trip service owner is what this test checks after the recording start.
        assertTrue(map.tripService.owner.hasFlag(2));

        fix(map, 48.1, 11.6);
        assertEquals(48.1, map.getMapView().centerLat, 1e-6);
        assertEquals(11.6, map.getMapView().centerLon, 1e-6);
        // a finger on the map ends following: the next fix leaves the map where it is
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot, 50 ms apart, count as a touch on the map; after it,
        // the 48.2, 11.7 fix must leave the centre at 48.1.
        map.getMapView().onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.getMapView().onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        fix(map, 48.2, 11.7);
        assertEquals(48.1, map.getMapView().centerLat, 1e-6);
        // the centre button follows again, from the last fix
        map.fadeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(48.2, map.getMapView().centerLat, 1e-6);
    }

    @Test
    public void whileRecordingTheDataFieldsShowTheSpeedOfTheFixes() throws Exception {
        // Built straight from an intent with as_action = "start_trackrecord", skipping the start
        // screen that the test above goes through.
        Intent next = new Intent(app, SovietMilitaryMapsActivity.class).putExtra("as_action", "start_trackrecord");
        SovietMilitaryMapsActivity map = Robolectric.buildActivity(SovietMilitaryMapsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        fix(map, 48.1, 11.6);
        // Two seconds of looper time let the data fields refresh after the fix before they are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, map.datafieldContainer.getVisibility());
        // Code 1 in viewsByCode is the speed field; fix() sets 5 m/s, and 5 × 3.6 = 18 km/h, shown
        // as "18.0".
        LabelView speedField = (LabelView) map.datafieldContainer.getDatafieldController().viewsByCode.get(1);
        TextView value = (TextView) speedField.getValueView();
        assertEquals("18.0", value.getText().toString());
        // readable over a white map: the field's background, laid over white, against the value's colour
        int background = ((ColorDrawable) speedField.getBackground()).getColor();
        // compositeColors lays the field's possibly translucent background over white; 4.5:1 is
        // the WCAG contrast minimum for normal text.
        assertTrue(ColorUtils.calculateContrast(value.getCurrentTextColor(), ColorUtils.compositeColors(background, Color.WHITE)) >= 4.5);
    }

    private void fix(SovietMilitaryMapsActivity map, double lat, double lon) throws Exception {
        // Only the position, accuracy, speed and the two timestamps are set on the fix.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(5);
        fix.setSpeed(5); // 18 km/h
        // fixes are asked for at most every few seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Both timestamps are taken after the 10-second idle, so they come from the advanced
        // clocks: wall time for getTime and the elapsed clock for the nanos.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // simulateLocation hands the fix to the listeners registered with the shadow
        // LocationManager; the idle runs the callbacks queued on the main looper.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // Waiting on an empty task submitted to the owner's executor gives work queued there ahead
        // of it its turn; the next idle runs what that work posted back to the main looper.
        map.tripService.owner.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A built-in overlay that the map restores at its next start asks its tile server for its tiles too. */
    @Test
    public void aRestoredBuiltInOverlayShowsItsTiles() throws Exception {
        // The hill shading overlay's URL ends with "/hills/", so its tiles are requested as
        // /hills/<zoom>/<x>/<y> and can be told apart from the base layer's tiles.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("tile_server_url.atlhll", server.baseUrl() + "/hills/").commit();
        ActivityController<SovietMilitaryMapsActivity> first = open();
        SovietMilitaryMapsActivity map = first.get();
        // The layer id is looked up by the overlay's class name; get(0) takes the first match and
        // throws if the query finds none.
        map.setOverlayLayer(LayerManager.Companion.getInstance(map).getTiledMapLayer(map,
                LayerManager.Companion.getInstance(map).queryLayerInfos("class=?", new String[]{AtlTileCacheInfo.AtlHillshadingOverlay.class.getName()}).get(0).getLayerId()));
        // The same restart as in the position test: the overlay set on the first activity must be
        // the tiled overlay of the second.
        first.pause().stop().destroy();
        map = open().get();
        assertEquals(AtlTileCacheInfo.AtlHillshadingOverlay.class, map.getMapView().getTiledOverlay().getClass());
        drawTiles(map.getMapView());
        // 9/275/167 is the centre tile from setUp, now requested under the overlay's path.
        assertTrue(server.requests.toString(), server.requests.contains("/hills/9/275/167"));
    }

    @Test
    public void anOverlayChosenInTheLayerDialogShowsOverTheMapUntilCleared() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("tile_server_url.atlhll", server.baseUrl() + "/hills/").commit();
        SovietMilitaryMapsActivity map = open().get();
        // Menu item 1 shows the layer dialog under the tag "layerToggle"; the idle lets the
        // fragment transaction run before the lookup.
        shadowOf(map).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        OverlaysTabHost dialog = (OverlaysTabHost) map.getSupportFragmentManager().findFragmentByTag("layerToggle");
        // Page 1 of the dialog's pager holds the overlay list; the idle lets the pager create that
        // page.
        dialog.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives the
        // fragments it adds, so this finds the fragment for page 1.
        TiledOverlaysFragment overlays = (TiledOverlaysFragment) dialog.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
        ExpandableListView list = overlays.getListView();
        // Child 1 of group 0 must be the hill shading entry that the click below chooses.
        assertEquals("Hill shading", list.getExpandableListAdapter().getChild(0, 1).toString());
        // onChildClick is called directly with a null view, so the handler is driven by the group
        // and child positions and the id alone.
        overlays.onChildClick(list, null, 0, 1, list.getExpandableListAdapter().getChildId(0, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AtlTileCacheInfo.AtlHillshadingOverlay.class, map.getMapView().getTiledOverlay().getClass());
        drawTiles(map.getMapView());
        assertTrue(server.requests.toString(), server.requests.contains("/hills/9/275/167"));
        // the dialog's clear button takes it off again
        dialog.btClear.performClick();
        assertNull(map.getMapView().getTiledOverlay());
    }

    /** The layer dialog shown without its close button still has a working manage button, which closes it. */
    @Test
    public void layerDialogWithoutCloseButtonKeepsItsManageButton() {
        SovietMilitaryMapsActivity map = open().get();
        // The dialog is built and shown directly, under the tag the menu uses, but with
        // show.close.bt = false in its arguments.
        OverlaysTabHost dialog = new OverlaysTabHost();
        Bundle args = new Bundle();
        args.putBoolean("show.close.bt", false);
        dialog.setArguments(args);
        dialog.show(map.getSupportFragmentManager(), "layerToggle");
        shadowOf(Looper.getMainLooper()).idle();
        // requireView() throws unless the dialog's view exists, which the idle above ensures.
        dialog.requireView().findViewById(R.id.bt_manage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null lookup under "layerToggle" shows that the manage button dismissed the dialog.
        assertNull(map.getSupportFragmentManager().findFragmentByTag("layerToggle"));
    }
}
