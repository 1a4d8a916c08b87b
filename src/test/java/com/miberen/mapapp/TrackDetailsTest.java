package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.widget.TextView;

import com.miberen.sovietmaps.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FileNode;
import unnamed.TrackDatabase;

@RunWith(RobolectricTestRunner.class)
public class TrackDetailsTest {
    /** The tracks database's two holders are opened anew for this test's files. */
    @Before
    public void freshTrackDatabase() {
        TrackDatabase.holder.release();
        TrackDatabase.defaultConfig.release();
    }


    /** The details of a track with altitudes give its length, points and the climb of its elevation profile. */
    @Test
    public void showsStatisticsAndElevationProfile() throws Exception {
        TrackDatabase db = TrackDatabase.holder.get(RuntimeEnvironment.getApplication());
        long start = System.currentTimeMillis() - 60_000L;
        double[] alts = {100, 130, 120, 150};
        for (int i = 0; i < alts.length; i++) {
            Location fix = new Location("gps");
            fix.setLatitude(50.0 + i * 0.001);
            fix.setLongitude(10.0);
            fix.setAltitude(alts[i]);
            fix.setTime(start + i * 10_000L);
            db.insertTrackPoint(fix, 2.0f, 0.0f, null);
        }
        FileNode info = new FileNode();
        info.name = "Hill";
        long id = db.saveCurrentTrack(info);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackDetailsFragmentActivity.class).putExtra("trackId", id);
        TrackDetailsFragmentActivity activity = Robolectric.buildActivity(TrackDetailsFragmentActivity.class, intent).setup().get();
        TextView gain = activity.findViewById(R.id.track_alt_gain);
        for (int i = 0; i < 200 && gain.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(((TextView) activity.findViewById(R.id.track_distance)).getText().toString().startsWith("334"));
        assertEquals("4", ((TextView) activity.findViewById(R.id.track_points)).getText().toString());
        assertEquals("\u219760 m", gain.getText().toString());
        assertEquals("\u219810 m", ((TextView) activity.findViewById(R.id.track_alt_loss)).getText().toString());
    }
}
