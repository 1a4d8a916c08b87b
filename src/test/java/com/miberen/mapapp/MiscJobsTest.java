/*
 * Robolectric tests that drive several of the app's screens through their real activities and
 * views. The screens covered are the tutorial pager, the map's tutorial fragment, the what's-new
 * list and detail, the licences page, the system check grid, help font sizing and the contact mail
 * intent. Each test starts its activity with Robolectric, sets state beforehand by writing
 * preferences, the message table or shadow permissions directly, then clicks views or menu items.
 * Main-looper work runs only when a test idles the looper. Tests that wait on background work poll
 * with 10 ms sleeps plus looper idles, capped at 500 rounds (about five seconds), before
 * asserting.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.miberen.mapapp.whatsnew.ViewFullMessageFragmentActivity;
import com.miberen.mapapp.whatsnew.WhatsNewFragmentActivity;
import com.miberen.mapapp.whatsnew.WhatsNewMessage;
import com.miberen.mapapp.whatsnew.WhatsNewStore;
import com.miberen.sovietmaps.free.R;

import io.noties.markwon.core.spans.StrongEmphasisSpan;

import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;

import run.BoundServices;
import tileserver.TileServer;
import unnamed.AppUtils;
import unnamed.LocationPermissionCheck;
import unnamed.NotificationPermissionCheck;
import unnamed.PermissionCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {

    /** The full tour pages from the start page to the end page; next on the last page closes it and the version is stored. */
    @Test
    public void tutorialPagesThrough() {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked at once.
        ActivityController<NSTutorialActivity> c = Robolectric.buildActivity(NSTutorialActivity.class).setup();
        NSTutorialActivity a = c.get();
        TextView pos = a.findViewById(R.id.tv_pos);
        // The label counts the tutorial items plus the two extra pages; with four items it would
        // start at "1 / 6".
        int pages = NSTutorialDialogFragment.TUTORIAL_ITEMS.size() + 2;
        assertEquals("1 / " + pages, pos.getText().toString());
        assertFalse(a.findViewById(R.id.bt_back).isEnabled());
        // Starting on page 1, pages - 1 clicks on next land exactly on the last page.
        for (int i = 1; i < pages; i++) {
            a.findViewById(R.id.bt_next).performClick();
        }
        assertEquals(pages + " / " + pages, pos.getText().toString());
        // Back then next returns to the last page, so the second next below is a next pressed on
        // the last page, which must finish the activity.
        a.findViewById(R.id.bt_back).performClick();
        assertEquals((pages - 1) + " / " + pages, pos.getText().toString());
        a.findViewById(R.id.bt_next).performClick();
        a.findViewById(R.id.bt_next).performClick();
        assertTrue(a.isFinishing());
        // The stored version is read only after pause, so the write is expected to have happened
        // by then.
        c.pause();
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(a).getInt("pres.tut.version", 0));
    }

    /**
     * The map's tutorial after version 1 was seen: a summary, the new tracks page and the end page;
     * the titles follow the pages, skip is hidden from the third page on, and next on the last page
     * closes it and stores the version.
     */
    @Test
    public void mapTutorialPagesThroughWhatIsNewAndStoresTheVersion() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Gives StatFs block counts for the cache root, so space queries on that path return
        // numbers under Robolectric.
        ShadowStatFs.registerStats(AppUtils.getCacheRoot(app), 1000, 1000, 1000);
        BoundServices.register(app);
        // With version 1 already seen, the map shows only the pages newer than it, which is why
        // three pages are expected below.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pres.tut.version", 1).commit();
        SovietMilitaryMapsActivity map = Robolectric.buildActivity(SovietMilitaryMapsActivity.class).setup().get();
        // Runs main-looper tasks posted with delays of up to two seconds, so the tutorial fragment
        // is attached before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View tutorial = map.getSupportFragmentManager().findFragmentByTag("frg_tut").requireView();
        ViewFlipper titles = tutorial.findViewById(R.id.viewflipper);
        View skip = tutorial.findViewById(R.id.bt_skip);
        assertEquals(3, ((ViewPager) tutorial.findViewById(R.id.viewpager)).getAdapter().getCount());
        tutorial.findViewById(R.id.bt_next).performClick();
        // One next moves from the summary page to the tracks page, and the title flipper must
        // follow it.
        assertEquals(map.getString(R.string.tut_tracks_title), ((TextView) titles.getCurrentView()).getText().toString());
        assertEquals(View.VISIBLE, skip.getVisibility());
        tutorial.findViewById(R.id.bt_next).performClick();
        // On the third page skip is INVISIBLE, not GONE, so it still keeps its place in the
        // layout.
        assertEquals(View.INVISIBLE, skip.getVisibility());
        tutorial.findViewById(R.id.bt_next).performClick();
        // Runs the posted fragment removal, so the tag lookup below sees it gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, map.getSupportFragmentManager().findFragmentByTag("frg_tut"));
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("pres.tut.version", 0));
    }

    /** The list shows the stored message as plain text; its detail renders the markdown with styles. */
    @Test
    public void whatsNewRendersMarkdown() throws InterruptedException {
        WhatsNewStore store = WhatsNewStore.getInstance(RuntimeEnvironment.getApplication());
        // Writes the message straight into the messages table, bypassing any sync, with markdown
        // holding a heading and a bold word.
        store.getDb().execSQL("INSERT INTO messages (_id, time, state, tier, content) VALUES (1, 1700000000000, 0, 'all', ?)",
                new Object[]{"# Offline search\nFind places **without** a network."});
        WhatsNewFragmentActivity list = Robolectric.setupActivity(WhatsNewFragmentActivity.class);
        ListView lv = list.findViewById(android.R.id.list);
        // The list's adapter is set asynchronously, so the test polls for it before reading item
        // 0.
        for (int i = 0; i < 500 && lv.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        WhatsNewMessage msg = (WhatsNewMessage) lv.getAdapter().getItem(0);
        // The title is the heading's text with the markdown marker dropped.
        assertEquals("Offline search", msg.title());
        // The shadow only records the started intent, so the detail activity is built from it by
        // hand on the next lines.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        ViewFullMessageFragmentActivity detail = Robolectric.buildActivity(ViewFullMessageFragmentActivity.class, next).setup().get();
        CharSequence body = ((TextView) detail.findViewById(R.id.tv_body)).getText();
        // The markdown is rendered: heading and paragraph are joined by a blank line, and the
        // asterisks are gone from the text.
        assertEquals("Offline search\n\nFind places without a network.", body.toString().trim());
        Spanned spanned = (Spanned) body;
        // Looks up spans on the first character of "without" only, which is enough to show the
        // bold span covers the word.
        int at = body.toString().indexOf("without");
        StrongEmphasisSpan[] bold = spanned.getSpans(at, at + 1, StrongEmphasisSpan.class);
        assertEquals(1, bold.length);
        // Opening the detail is expected to have cleared the message's unread state in the store.
        assertFalse(store.getMessages().get(0).isUnread());
    }

    /** A feed address that fails: the list's sync says an error occurred. */
    @Test
    public void whatsNewSyncFailureShowsError() throws Exception {
        // Starting and then closing the server yields a local address on which nothing listens any
        // more, so the fetch must fail.
        TileServer feed = new TileServer();
        String url = feed.baseUrl() + "/whatsnew";
        feed.close();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("source_url.whats_new", url).commit();
        WhatsNewFragmentActivity list = Robolectric.setupActivity(WhatsNewFragmentActivity.class);
        // Menu item id 1 starts the sync; its failure is reported by toast, which is polled for
        // below.
        shadowOf(list).clickMenuItem(1);
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(list.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());
    }

    /** The licences screen loads the bundled licences page, which lists the libraries. */
    @Test
    public void licencesListEntries() throws Exception {
        SoftwareLicensesFragmentActivity a = Robolectric.setupActivity(SoftwareLicensesFragmentActivity.class);
        // The WebView is the content frame's first child, so the activity sets it as its whole
        // content view.
        WebView web = (WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/software_licenses.html", url);
        // The shadow WebView renders nothing, so the entries are checked by reading the bundled
        // asset itself.
        try (InputStream in = a.getAssets().open("software_licenses.html")) {
            String page = new String(in.readAllBytes(), "UTF-8");
            assertTrue(page.contains("<li><b>Markwon</b>") && page.contains("<li><b>kotlinx.coroutines</b>"));
        }
    }

    /** The system check reports the granted location permission as passed and the denied notification permission as failed. */
    @Test
    public void systemCheckReportsDeniedAndGrantedPermission() throws InterruptedException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Fine and background location are granted, notifications are denied and GPS is on, so
        // only the notification check should fail.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SystemCheckActivity a = Robolectric.setupActivity(SystemCheckActivity.class);
        // checksRunning is polled because the checks finish off the test thread.
        for (int i = 0; i < 500 && a.checksRunning; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(a.checksRunning);
        int seen = 0;
        for (PermissionCheck check : a.systemChecksArray) {
            // Location checks in any mode other than 1 are skipped and not counted.
            if (check instanceof LocationPermissionCheck && ((LocationPermissionCheck) check).mode == 1) {
                seen++;
                assertTrue(check.passed);
            } else if (check instanceof NotificationPermissionCheck) {
                seen++;
                assertFalse(check.passed);
                assertEquals(a.getString(R.string.permission_notifications_note), check.detail.text);
                // Renders the grid cell at the check's index in the array, so the adapter is
                // expected to keep the array's order.
                View cell = a.gridView.getAdapter().getView(Arrays.asList(a.systemChecksArray).indexOf(check), null, a.gridView);
                // The label is the notifications string, " : ", the failed string and "!".
                assertEquals(a.getString(R.string.notifications) + " : " + a.getString(R.string.failed) + "!",
                        ((TextView) cell.findViewById(R.id.tv_label)).getText().toString());
            }
        }
        // Requiring two matches keeps the test from passing with no matching checks in the array.
        assertEquals(2, seen);
    }

    /** With GPS off, a tap on the failed location check opens the location settings, where GPS is switched on. */
    @Test
    public void locationCheckWithGpsOffOpensLocationSettings() throws InterruptedException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SystemCheckActivity a = Robolectric.setupActivity(SystemCheckActivity.class);
        for (int i = 0; i < 500 && a.checksRunning; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Position 3 is taken to be the failed location check; a change in the grid's order would
        // change what this click hits.
        shadowOf(a.gridView).performItemClick(3);
        Intent it = shadowOf(a).getNextStartedActivity();
        // The null check turns a missing intent into an assertion failure rather than a
        // NullPointerException.
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", it == null ? null : it.getAction());
    }

    /** The help page's font grows a step a click up to two steps. */
    @Test
    public void helpFontSizeSteps() {
        HelpActivity a = Robolectric.setupActivity(HelpActivity.class);
        // Three clicks on larger go 0, 1, 2 and stay at 2, the top step; one click on smaller then
        // leaves 1.
        for (int i = 0; i < 3; i++) {
            a.findViewById(R.id.bt_font_larger).performClick();
        }
        a.findViewById(R.id.bt_font_smaller).performClick();
        assertEquals(1, a.fontSizeSetting);
        // Step 1 sets the WebView's text zoom to 120 percent.
        assertEquals(120, ((WebView) a.findViewById(R.id.help_content)).getSettings().getTextZoom());
    }

    /** Contact hands an e-mail intent to the mail app, the subject holding name and version, and closes. */
    @Test
    public void contactStartsEmailWithVersion() {
        // The mail intent is started as soon as the activity is set up, with no click needed.
        ContactActivity a = Robolectric.setupActivity(ContactActivity.class);
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, it.getAction());
        assertEquals("mailto", it.getData().getScheme());
        // The subject ends in the app name, then version name 1.0 and version code 1 in
        // parentheses, as this test build reports them.
        assertTrue(it.getData().toString().endsWith("?subject=" + a.getString(R.string.app_name) + " 1.0 (1)"));
        assertTrue(a.isFinishing());
    }
}
