/*
 * Drives the import screen under Robolectric for each supported format. A test writes a file into
 * app storage, starts ImportActivity with its file URI, waits until analysis enables the import
 * button, picks a type with the radio buttons and clicks import, then checks which screen follows
 * and what the waypoint, track and route stores hold. Waypoint and track singletons and their
 * database files are cleared before each test so exact counts hold, and the purchase flag on
 * InAppBilling decides whether analysis runs at all. Further tests cover the picker handoff,
 * rotation while importing or browsing, and an analysis that completes while the screen is
 * stopped.
 */
package com.miberen.mapapp;

import static com.miberen.mapapp.backup.BackupActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.miberen.mapapp.util.FileBrowseActivity;
import com.miberen.sovietmaps.free.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import billing.InAppBilling;
import unnamed.RouteDatabase;
import unnamed.TrackDatabase;
import unnamed.WaypointStore2;

/** Import of GPX, KML, KMZ and TCX files through the import screen, as the file browser hands a file to it. */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** The stores' singletons outlive a test: each starts empty here. */
    @Before
    public void emptyStores() {
        // The releases come before the deletes so the next holder get opens new databases over the
        // removed files; the counts of exactly 1 asserted below rely on this empty start.
        WaypointStore2.waypointBuilder.release();
        TrackDatabase.holder.release();
        TrackDatabase.defaultConfig.release();
        ctx.deleteDatabase("waypoints.db");
        ctx.deleteDatabase("tracks.db");
    }

    @After
    public void unpaid() {
        // Tests that need the paid path set isPurchased themselves; this puts it back to false
        // after each one.
        InAppBilling.get(ctx).isPurchased = false;
    }

    private ImportActivity open(String name, String content) throws Exception {
        return open(name, content.getBytes("UTF-8"));
    }

    private ImportActivity open(String name, byte[] content) throws Exception {
        // Files go into app files storage so a file URI can name them; setup() runs the activity
        // to resumed before returning, and callers then wait for its analysis.
        File file = new File(ctx.getFilesDir(), name);
        Files.write(file.toPath(), content);
        return Robolectric.buildActivity(ImportActivity.class,
                new Intent(ctx, ImportActivity.class).setData(Uri.fromFile(file))).setup().get();
    }

    private static String status(ImportActivity a) {
        // The status text is compared with string resources, not literals, in every test.
        return ((TextView) a.findViewById(R.id.tv_status)).getText().toString();
    }

    /** A GPX file is analysed; its waypoint, then its track, is imported into the store the chosen type names. */
    @Test
    public void importsTheWaypointAndTheTrackOfAGpxFile() throws Exception {
        InAppBilling.get(ctx).isPurchased = true;
        String gpx = "<?xml version=\"1.0\"?><gpx version=\"1.1\" xmlns=\"http://www.topografix.com/GPX/1/1\">"
                + "<wpt lat=\"50.1\" lon=\"10.1\"><ele>300</ele><name>Hut</name></wpt>"
                + "<trk><name>Walk</name><trkseg>"
                + "<trkpt lat=\"50.0\" lon=\"10.0\"><ele>310</ele><time>2024-05-01T10:00:00Z</time></trkpt>"
                + "<trkpt lat=\"50.01\" lon=\"10.0\"><ele>320</ele><time>2024-05-01T10:05:00Z</time></trkpt>"
                + "</trkseg></trk></gpx>";
        // Imports the same file twice: type 2 clicks the waypoints button and must lead to the
        // map, type 1 keeps the preselected choice and must lead to the track list. Each pass
        // stores only the chosen kind, so both stores end at one entry.
        for (int type : new int[]{2, 1}) {
            ImportActivity a = open("walk.gpx", gpx);
            // Analysis runs asynchronously and the enabled import button marks its end, so the
            // status can be checked right after.
            await(() -> a.findViewById(R.id.bt_import).isEnabled());
            assertEquals(ctx.getString(R.string.data_contained), status(a));
            if (type == 2) {
                a.findViewById(R.id.rb_waypoints).performClick();
            }
            a.findViewById(R.id.bt_import).performClick();
            // The activity finishes after starting the follow-on screen, so finishing is the
            // signal that the import completed.
            await(a::isFinishing);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(type == 2 ? SovietMilitaryMapsActivity.class.getName() : TrackListFragmentActivity.class.getName(),
                    next.getComponent().getClassName());
        }
        assertEquals(1, ((WaypointStore2) WaypointStore2.waypointBuilder.get(ctx)).countWaypoints());
        assertEquals(1, TrackDatabase.holder.get(ctx).countOtherTracks());
    }

    /** The screen is rotated while its import runs: the waypoint is stored once and the import ends. */
    @Test
    public void rotationDuringAnImportStoresItOnce() throws Exception {
        InAppBilling.get(ctx).isPurchased = true;
        File file = new File(ctx.getFilesDir(), "hut.gpx");
        Files.write(file.toPath(), "<gpx><wpt lat=\"50.1\" lon=\"10.1\"><name>Hut</name></wpt></gpx>".getBytes("UTF-8"));
        ActivityController<ImportActivity> c = Robolectric.buildActivity(ImportActivity.class,
                new Intent(ctx, ImportActivity.class).setData(Uri.fromFile(file))).setup();
        // The waypoints button is chosen so the file's single waypoint goes to the waypoint store.
        await(() -> c.get().findViewById(R.id.bt_import).isEnabled());
        c.get().findViewById(R.id.rb_waypoints).performClick();
        c.get().findViewById(R.id.bt_import).performClick();
        // recreate() destroys the activity while its import is in flight and builds a new
        // instance; that instance must carry the running import on rather than start another,
        // which the count of 1 checks.
        ImportActivity a = c.recreate().get();
        await(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals(1, ((WaypointStore2) WaypointStore2.waypointBuilder.get(ctx)).countWaypoints());
    }

    /** A KML file, and a KMZ holding it, are analysed (a Point a waypoint, a LineString a track); the point is imported as waypoint, the line as track. */
    @Test
    public void importsTheLineOfAKmlAndAKmzFileAsTrack() throws Exception {
        InAppBilling.get(ctx).isPurchased = true;
        byte[] kml = ("<?xml version=\"1.0\"?><kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>"
                + "<Placemark><name>Hut</name><Point><coordinates>10.1,50.1,300</coordinates></Point></Placemark>"
                + "<Placemark><name>Walk</name><LineString><coordinates>10.0,50.0,310 10.0,50.01,320</coordinates></LineString></Placemark>"
                + "</Document></kml>").getBytes("UTF-8");
        // The same KML bytes become the single entry doc.kml of a zip, the KMZ form; closing the
        // stream in try-with-resources writes the zip's central directory so the bytes are
        // complete.
        ByteArrayOutputStream kmz = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(kmz)) {
            zip.putNextEntry(new ZipEntry("doc.kml"));
            zip.write(kml);
        }
        for (String name : new String[]{"walk.kml", "walk.kmz"}) {
            // The KML pass clicks the waypoint type and imports the Point; the KMZ pass keeps the
            // preselected type and imports the LineString, so each store ends with one entry.
            ImportActivity a = open(name, name.endsWith("kml") ? kml : kmz.toByteArray());
            await(() -> a.findViewById(R.id.bt_import).isEnabled());
            if (name.endsWith("kml")) {
                a.findViewById(R.id.rb_waypoints).performClick();
            }
            a.findViewById(R.id.bt_import).performClick();
            await(a::isFinishing);
        }
        assertEquals(1, ((WaypointStore2) WaypointStore2.waypointBuilder.get(ctx)).countWaypoints());
        assertEquals(1, TrackDatabase.holder.get(ctx).countOtherTracks());
        // The LineString's two coordinate triples become the track's two points.
        assertEquals(2, ((unnamed.FileNode) TrackDatabase.holder.get(ctx).queryTracks(null, null, null).get(0)).pointCount);
    }

    /** A track imported with the name field emptied keeps the name its file gives it. */
    @Test
    public void aTrackImportedWithNoNameKeepsItsOwn() throws Exception {
        InAppBilling.get(ctx).isPurchased = true;
        ImportActivity a = open("walk.gpx", "<?xml version=\"1.0\"?><gpx version=\"1.1\" xmlns=\"http://www.topografix.com/GPX/1/1\">"
                + "<trk><name>Walk</name><trkseg><trkpt lat=\"50.0\" lon=\"10.0\"/><trkpt lat=\"50.01\" lon=\"10.0\"/></trkseg></trk></gpx>");
        await(() -> a.findViewById(R.id.bt_import).isEnabled());
        ((TextView) a.findViewById(R.id.et_name)).setText("");
        // With the prefilled name cleared, the stored track must take the name element of its trk.
        a.findViewById(R.id.bt_import).performClick();
        await(a::isFinishing);
        assertEquals("Walk", ((unnamed.FileNode) TrackDatabase.holder.get(ctx).queryTracks(null, null, null).get(0)).name);
    }

    /** A TCX activity is read through TcxHandler (its lap a segment) and imported as a track, then as a route. */
    @Test
    public void importsATcxActivityAsTrack() throws Exception {
        InAppBilling.get(ctx).isPurchased = true;
        StringBuilder tcx = new StringBuilder("<?xml version=\"1.0\"?><TrainingCenterDatabase xmlns=\"http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2\">"
                + "<Activities><Activity Sport=\"Running\"><Id>2024-05-01T10:00:00Z</Id><Lap StartTime=\"2024-05-01T10:00:00Z\"><Track>");
        // Builds two trackpoints, for i = 0 and 1, one minute apart, at latitudes 50.00 and 50.01
        // and altitudes 300 and 301.
        for (int i = 0; i < 2; i++) {
            tcx.append("<Trackpoint><Time>2024-05-01T10:0").append(i).append(":00Z</Time><Position><LatitudeDegrees>50.0").append(i)
                    .append("</LatitudeDegrees><LongitudeDegrees>10.0</LongitudeDegrees></Position><AltitudeMeters>30").append(i)
                    .append("</AltitudeMeters></Trackpoint>");
        }
        ImportActivity a = open("run.tcx", tcx.append("</Track></Lap></Activity></Activities></TrainingCenterDatabase>").toString());
        await(() -> a.findViewById(R.id.bt_import).isEnabled());
        // For a TCX file the track type comes preselected and the waypoint choice is disabled.
        assertTrue(((android.widget.RadioButton) a.findViewById(R.id.rb_track)).isChecked());
        assertFalse(a.findViewById(R.id.rb_waypoints).isEnabled());
        a.findViewById(R.id.bt_import).performClick();
        await(a::isFinishing);
        assertEquals(1, TrackDatabase.holder.get(ctx).countOtherTracks());
        assertEquals(2, ((unnamed.FileNode) TrackDatabase.holder.get(ctx).queryTracks(null, null, null).get(0)).pointCount);
        // as route, the TCX reader reads it too
        long routes = RouteDatabase.holder.get(ctx).countRoutes();
        // tcx already holds the closing tags appended for the first open, so toString yields the
        // same complete document.
        ImportActivity r = open("run.tcx", tcx.toString());
        await(() -> r.findViewById(R.id.bt_import).isEnabled());
        r.findViewById(R.id.rb_route).performClick();
        r.findViewById(R.id.bt_import).performClick();
        await(r::isFinishing);
        assertEquals(routes + 1, RouteDatabase.holder.get(ctx).countRoutes());
    }

    /** A file whose content is no known format, or no file, is refused; unpaid, no file is analysed and the store page opens. */
    @Test
    public void refusesUnknownContentAndUnpaidImports() throws Exception {
        InAppBilling.get(ctx).isPurchased = true;
        ImportActivity a = open("notes.gpx", "<?xml version=\"1.0\"?><notes>no track here</notes>");
        // The .gpx name does not decide the format: content with a notes root gives the
        // unknown_type status and leaves import disabled.
        await(() -> status(a).equals(ctx.getString(R.string.unknown_type)));
        assertEquals(ctx.getString(R.string.unknown_type), status(a));
        assertFalse(a.findViewById(R.id.bt_import).isEnabled());
        // started without a file: nothing to analyse
        ImportActivity none = Robolectric.buildActivity(ImportActivity.class,
                new Intent().setClassName(ctx, "com.miberen.mapapp.ImportActivity")).setup().get();
        // An intent naming the activity with no data URI leaves nothing to analyse; error_occurred
        // is already shown when setup returns, with no wait.
        assertEquals(ctx.getString(R.string.error_occurred), status(none));
        assertFalse(none.findViewById(R.id.bt_import).isEnabled());

        InAppBilling.get(ctx).isPurchased = false;
        // Unpaid, opening a file starts GoProActivity at once and the status stays empty, so no
        // analysis ran.
        ImportActivity unpaid = open("walk.gpx", "<gpx><wpt lat=\"1\" lon=\"2\"/></gpx>");
        assertEquals(GoProActivity.class.getName(), shadowOf(unpaid).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", status(unpaid));
    }

    /** The picker opens the file browser in the last import folder, filtered to the import types; the picked file goes to the import screen. */
    @Test
    public void picksAFileAndHandsItToTheImport() throws Exception {
        File dir = new File(ctx.getFilesDir(), "tracks");
        dir.mkdirs();
        File gpx = new File(dir, "walk.gpx");
        gpx.createNewFile();
        new File(dir, "notes.txt").createNewFile();
        ActivityController<ImportFileSelectActivity> c = Robolectric.buildActivity(ImportFileSelectActivity.class);
        // The preference is written through the not yet created activity's own preferences so its
        // first create reads this folder.
        c.get().getPreferences(Context.MODE_PRIVATE).edit().putString("last_import_dir", dir.getPath()).commit();
        ImportFileSelectActivity a = c.setup().get();
        // The picker starts the browser for a result on creation; the same intent then builds the
        // browser activity.
        Intent browse = shadowOf(a).getNextStartedActivityForResult().intent;
        FileBrowseActivity b = Robolectric.buildActivity(FileBrowseActivity.class, browse).setup().get();
        // The browser lists two entries for this folder; position 1 is clicked and the dialog's
        // positive button confirms it.
        assertEquals(2, b.getListView().getAdapter().getCount());
        shadowOf(b.getListView()).performItemClick(1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Results are not routed between separately built activities, so the browser's result code
        // and intent are handed to the picker by hand.
        shadowOf(a).receiveResult(browse, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.fromFile(gpx), next.getData());
        assertTrue(a.isFinishing());
    }

    /** An analysis that ends while the import screen is in the background is shown when the screen comes back. */
    @Test
    public void analysisEndingInTheBackgroundIsShownOnReturn() throws Exception {
        InAppBilling.get(ctx).isPurchased = true;
        File file = new File(ctx.getFilesDir(), "walk.gpx");
        Files.write(file.toPath(), "<gpx><wpt lat=\"1\" lon=\"2\"/></gpx>".getBytes("UTF-8"));
        // A paused executor keeps the analysis task queued until runAll, so the screen can be
        // stopped first.
        org.robolectric.android.util.concurrent.PausedExecutorService analysis = new org.robolectric.android.util.concurrent.PausedExecutorService();
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(analysis);
        ActivityController<ImportActivity> c = Robolectric.buildActivity(ImportActivity.class,
                new Intent(ctx, ImportActivity.class).setData(Uri.fromFile(file))).setup();
        // Pausing, saving state and stopping put the screen in the background before the analysis
        // runs.
        c.pause().saveInstanceState(new android.os.Bundle()).stop();
        analysis.runAll();
        // The result reaches the stopped screen and enables its button; after start and resume the
        // status must still read data_contained.
        await(() -> c.get().findViewById(R.id.bt_import).isEnabled());
        c.start().resume();
        assertEquals(ctx.getString(R.string.data_contained), status(c.get()));
    }

    /** Turning the device while the file browser is open opens no second browser. */
    @Test
    public void turningWhileTheBrowserIsOpenOpensNoSecondOne() {
        ActivityController<ImportFileSelectActivity> c = Robolectric.buildActivity(ImportFileSelectActivity.class).setup();
        assertTrue(shadowOf(c.get()).getNextStartedActivityForResult() != null);
        c.recreate();
        // The recreated instance starts no browser while the first one is still open for its
        // result.
        assertTrue(shadowOf(c.get()).getNextStartedActivityForResult() == null);
    }
}
