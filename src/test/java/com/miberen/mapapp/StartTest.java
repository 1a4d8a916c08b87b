package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.miberen.sovietmaps.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import run.BoundServices;
import unnamed.AppUtils;

import unnamed.GeoPoint;

/** The start: licence gate on a first start, then the map with the launch intent's details. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void cacheHasSpace() {
        ShadowStatFs.registerStats(AppUtils.getCacheRoot(RuntimeEnvironment.getApplication()), 1000, 1000, 1000);
    }

    /** Runs the main looper until the start has opened the next screen (the init task works off it). */
    private static Intent nextScreen(MapAppStartActivity2 start) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(start).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void firstStartShowsLicenceAndAcceptingOpensMap() throws Exception {
        MapAppStartActivity2 start = Robolectric.buildActivity(MapAppStartActivity2.class).setup().get();
        Fragment licence = start.getSupportFragmentManager().findFragmentByTag("lic");
        assertNotNull(licence);
        assertNull(shadowOf(start).getNextStartedActivity());
        licence.requireView().findViewById(R.id.bt_accept).performClick();
        Intent map = nextScreen(start);
        assertEquals(SovietMilitaryMapsActivity.class.getName(), map.getComponent().getClassName());
        assertTrue(map.getBooleanExtra("frst.strt", false));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(start).getBoolean("lic.accepted", false));
        assertTrue(start.isFinishing());
    }

    @Test
    public void decliningLicenceClosesWithoutMap() throws Exception {
        MapAppStartActivity2 start = Robolectric.buildActivity(MapAppStartActivity2.class).setup().get();
        start.getSupportFragmentManager().findFragmentByTag("lic").requireView().findViewById(R.id.bt_decline).performClick();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(start).getBoolean("lic.accepted", false));
    }

    @Test
    public void geoUriGivesMapStartLocation() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("lic.accepted", true).commit();
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:52.5,13.4"));
        MapAppStartActivity2 start = Robolectric.buildActivity(MapAppStartActivity2.class, launch).setup().get();
        assertNull(start.getSupportFragmentManager().findFragmentByTag("lic"));
        Intent map = nextScreen(start);
        GeoPoint p = map.getParcelableExtra("map_start_location");
        assertEquals(52.5, p.getLatitude(), 1e-9);
        assertEquals(13.4, p.getLongitude(), 1e-9);
        assertFalse(map.hasExtra("frst.strt"));

        // The map opens on the first layer and centres on the start location once its view is set up.
        BoundServices.register(RuntimeEnvironment.getApplication());
        SovietMilitaryMapsActivity mapScreen = Robolectric.buildActivity(SovietMilitaryMapsActivity.class, map).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(mapScreen.getMapView().tiledMapLayer);
        assertEquals(52.5, mapScreen.getMapView().centerLat, 1e-6);
        assertEquals(13.4, mapScreen.getMapView().centerLon, 1e-6);
    }
}
