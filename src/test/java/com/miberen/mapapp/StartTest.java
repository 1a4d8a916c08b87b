/*
 * Robolectric tests of the start activity. Without an accepted licence, it shows the licence
 * fragment under tag "lic" and opens the map only after acceptance. With the licence already
 * accepted in preferences, it goes straight to the map, carrying a geo location, a go-pro link or
 * fetched what's-new messages. Every test reaches the next screen through nextScreen, which keeps
 * pumping the main looper. Several tests then build the map activity from the captured intent to
 * see what it does with the extras. Before each test the cache root reports free space and the
 * view model factories are reset.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.tabs.TabLayout;
import com.miberen.mapapp.whatsnew.WhatsNewFragmentActivity;
import com.miberen.mapapp.whatsnew.WhatsNewMessage;
import com.miberen.mapapp.whatsnew.WhatsNewStore;
import com.miberen.sovietmaps.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import run.BoundServices;
import run.ViewModelFactories;
import tileserver.TileServer;
import unnamed.AppUtils;
import unnamed.DrawerItem;

import unnamed.GeoPoint;

/** The start: licence gate on a first start, then the map with the launch intent's details. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void cacheHasSpace() throws Exception {
        // Registers 1000 total, free and available blocks for the cache root, so the start sees
        // room there.
        ShadowStatFs.registerStats(AppUtils.getCacheRoot(RuntimeEnvironment.getApplication()), 1000, 1000, 1000);
        // The start's view model gets this test's application.
        ViewModelFactories.reset();
    }

    /** Runs the main looper until the start has opened the next screen (the init task works off it). */
    private static Intent nextScreen(MapAppStartActivity2 start) throws InterruptedException {
        // Runs up to 200 rounds with 25 ms sleeps, about 5 s in all, and returns null if nothing
        // was started in that time.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each started
            // activity is returned once.
            Intent next = shadowOf(start).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // The sleep gives work running off the main thread time to post back before the next
            // idle.
            Thread.sleep(25);
        }
        return null;
    }

    /** The licence has its ads consent tab; accepting runs the consent request (its cleaner drops a consent string from 1970) and stores the answer. */
    @Test
    public void firstStartShowsLicenceAndAcceptingOpensMap() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Seeds a consent string so that the final assertion can show that accepting removed it.
        prefs.edit().putString("IABTCF_TCString", "CAAAAAAAAAA").commit();
        MapAppStartActivity2 start = Robolectric.buildActivity(MapAppStartActivity2.class).setup().get();
        Fragment licence = start.getSupportFragmentManager().findFragmentByTag("lic");
        assertNotNull(licence);
        // Nothing is started while the licence shows; the map waits for acceptance.
        assertNull(shadowOf(start).getNextStartedActivity());
        TabLayout tabs = licence.requireView().findViewById(R.id.tablayout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // Selecting tab index 1 must switch the view switcher to its child 1.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewSwitcher) licence.requireView().findViewById(R.id.viewswitcher)).getDisplayedChild());
        licence.requireView().findViewById(R.id.bt_accept).performClick();
        Intent map = nextScreen(start);
        assertEquals(SovietMilitaryMapsActivity.class.getName(), map.getComponent().getClassName());
        // frst.strt marks the map launch that follows a first acceptance. The geo test checks that
        // it is absent when the licence was accepted earlier.
        assertTrue(map.getBooleanExtra("frst.strt", false));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(start).getBoolean("lic.accepted", false));
        assertTrue(start.isFinishing());
        // Both consent checks read the same default preferences that were seeded before the start
        // was built.
        assertEquals("NOT_REQUIRED", prefs.getString("ads.consent", null));
        assertNull(prefs.getString("IABTCF_TCString", null));
    }

    @Test
    public void decliningLicenceClosesWithoutMap() throws Exception {
        MapAppStartActivity2 start = Robolectric.buildActivity(MapAppStartActivity2.class).setup().get();
        start.getSupportFragmentManager().findFragmentByTag("lic").requireView().findViewById(R.id.bt_decline).performClick();
        assertTrue(start.isFinishing());
        // Declining finishes the start without queueing any activity, and lic.accepted stays
        // absent or false.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(start).getBoolean("lic.accepted", false));
    }

    @Test
    public void geoUriGivesMapStartLocation() throws Exception {
        // Pre-accepting the licence skips the licence fragment, which the next assertion confirms.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("lic.accepted", true).commit();
        // The two comma-separated numbers of the geo URI are expected back as latitude 52.5 and
        // longitude 13.4 of the GeoPoint extra.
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
        // Building the map screen from the captured intent follows the extra to its use. The idle
        // runs the posted view setup before the centre is read.
        SovietMilitaryMapsActivity mapScreen = Robolectric.buildActivity(SovietMilitaryMapsActivity.class, map).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(mapScreen.getMapView().tiledMapLayer);
        assertEquals(52.5, mapScreen.getMapView().centerLat, 1e-6);
        assertEquals(13.4, mapScreen.getMapView().centerLon, 1e-6);
    }

    /** An https link to the vendor's go-pro page starts the program, and the map opens go pro. */
    @Test
    public void goProLinkStartsTheProgramAndOpensGoPro() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("lic.accepted", true).commit();
        // The browsable category and the package limit resolution to this app, and the assertion
        // checks that the link resolves to the start activity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mapvendor.example/app/gopro")).addCategory(Intent.CATEGORY_BROWSABLE);
        link.setPackage(app.getPackageName());
        assertEquals(MapAppStartActivity2.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MapAppStartActivity2 start = Robolectric.buildActivity(MapAppStartActivity2.class, link).setup().get();
        Intent map = nextScreen(start);
        // The map intent carries "gopro" under dl_go_pro, and the map screen then starts
        // GoProActivity as its next activity.
        assertEquals("gopro", map.getStringExtra("dl_go_pro"));
        BoundServices.register(app);
        SovietMilitaryMapsActivity mapScreen = Robolectric.buildActivity(SovietMilitaryMapsActivity.class, map).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GoProActivity.class.getName(), shadowOf(mapScreen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The start fetches the messages from the feed and stores them with lang, tier and ttl: the
     * drawer offers Messages and the list shows those for all and for this free tier. A later start
     * stores none twice; the list's sync adds a new one.
     */
    @Test
    public void startFetchesWhatsNewForDrawerAndList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WhatsNewStore store = WhatsNewStore.getInstance(app);
        // Clears the store so that the row counts below start from an empty table.
        store.clear();
        // The TileServer serves the feed at its baseUrl and records requested paths in requests.
        // Try-with-resources closes it even when an assertion fails.
        try (TileServer feed = new TileServer()) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("lic.accepted", true)
                    .putString("source_url.whats_new", feed.baseUrl() + "/whatsnew").commit();
            Intent map = nextScreen(Robolectric.buildActivity(MapAppStartActivity2.class).setup().get());
            assertTrue(feed.requests.contains("/whatsnew"));
            BoundServices.register(app);
            SovietMilitaryMapsActivity mapScreen = Robolectric.buildActivity(SovietMilitaryMapsActivity.class, map).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ListAdapter drawer = mapScreen.navigationDrawer.listView.getAdapter();
            boolean messages = false;
            // Looks for any drawer entry that is a DrawerItem with id 15; the or-assignment keeps
            // a hit once one is found.
            for (int i = 0; i < drawer.getCount(); i++) {
                messages |= drawer.getItem(i) instanceof DrawerItem && ((DrawerItem) drawer.getItem(i)).id == 15;
            }
            assertTrue(messages);

            WhatsNewFragmentActivity list = Robolectric.setupActivity(WhatsNewFragmentActivity.class);
            ListView lv = list.findViewById(android.R.id.list);
            // Waits up to 500 rounds of 10 ms for the list's adapter, since the messages load
            // after setup.
            for (int i = 0; i < 500 && lv.getAdapter() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Only two messages are shown, although three rows are counted in the store below. The
            // list keeps messages for all and for this free tier.
            assertEquals(2, lv.getAdapter().getCount());
            assertEquals("Go pro", ((WhatsNewMessage) lv.getAdapter().getItem(0)).title());
            assertEquals("Maps offline", ((WhatsNewMessage) lv.getAdapter().getItem(1)).title());
            // Concatenating lang, tier and ttl checks three columns of message 102 in one query:
            // en, free and 30.
            assertEquals("enfree30", DatabaseUtils.stringForQuery(store.getDb(), "SELECT lang || tier || ttl FROM messages WHERE _id=102", null));

            // Resetting the static flag lets the next assertion show that the second start sets it
            // again.
            AppUtils.whatsNewAvailable = false;
            nextScreen(Robolectric.buildActivity(MapAppStartActivity2.class).setup().get());
            assertTrue(AppUtils.whatsNewAvailable);
            // The count is still three, so fetching the same feed again adds no duplicates.
            assertEquals(3, DatabaseUtils.queryNumEntries(store.getDb(), "messages"));

            // Adds message 104 for all after the list is open. Menu item 1 then makes the list
            // sync, and the loop waits until a third item shows.
            feed.messages.add(new String[]{"104", "1740000000000", "all", "# Tracks\nRecord a track."});
            shadowOf(list).clickMenuItem(1);
            for (int i = 0; i < 500 && lv.getAdapter().getCount() < 3; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The new message lists first, and its title is the text after the "# " of its first
            // line.
            assertEquals("Tracks", ((WhatsNewMessage) lv.getAdapter().getItem(0)).title());
        } finally {
            // The static flag and the store are reset in finally so later tests don't inherit
            // them.
            AppUtils.whatsNewAvailable = false;
            store.clear();
        }
    }
}
