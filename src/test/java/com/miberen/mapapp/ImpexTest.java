/*
 * Checks, under Robolectric, that sharing a stored waypoint from its details screen writes a GPX
 * file into the app's shared folder and hands it on through a chooser intent. The waypoint is
 * inserted through the store singleton, the details activity is opened on its id, and the share
 * dialog is driven until both the file and the started activity exist.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.miberen.mapapp.backup.BackupActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import unnamed.MeasurementShareFragment;
import unnamed.Waypoint;
import unnamed.WaypointStore2;

/** Export and import of waypoints, tracks and routes. */
@RunWith(RobolectricTestRunner.class)
public class ImpexTest {

    /** Sharing a waypoint from its details writes it in the preselected format (GPX) into the shared folder. */
    @Test
    public void sharingAWaypointWritesItAsGpx() throws Exception {
        WaypointStore2 store = WaypointStore2.waypointBuilder.getInstance(RuntimeEnvironment.getApplication());
        long id = store.insertWaypoint(new Waypoint(52.5, 13.4, 0L, "Gate"), false);
        WaypointDetailsTest.forgetEarlierProviderFolders();
        WaypointDetailsActivity details = Robolectric.buildActivity(WaypointDetailsActivity.class,
                new Intent().putExtra("wp.id", id)).setup().get();
        shadowOf(details).clickMenuItem(5);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The menu item adds the share fragment under the tag "dialog"; idling the main looper
        // first lets that fragment transaction run so this lookup finds it.
        MeasurementShareFragment share = (MeasurementShareFragment) details.getSupportFragmentManager().findFragmentByTag("dialog");
        share.shareButton.performClick();
        File dir = new File(details.getFilesDir(), "shared");
        // The export finishes off the test thread, so this waits for a file in the folder and a
        // started activity together; listFiles()[0] below is only sound once the list is
        // non-empty.
        BackupActivityTest.await(() -> dir.list() != null && dir.list().length > 0 && shadowOf(details).peekNextStartedActivity() != null);
        String gpx = new String(Files.readAllBytes(dir.listFiles()[0].toPath()));
        assertTrue(gpx, gpx.contains("<gpx") && gpx.contains("Gate") && gpx.contains("52.5"));
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, which must carry the written file as its stream
        // extra.
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
