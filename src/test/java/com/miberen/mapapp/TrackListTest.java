package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;

import android.location.Location;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BaseListFragment;
import unnamed.FileNode;
import unnamed.TrackDatabase;

@RunWith(RobolectricTestRunner.class)
public class TrackListTest {

    /** The track list screen shows a stored track by its name. */
    @Test
    public void showsAStoredTrack() {
        TrackDatabase db = TrackDatabase.holder.get(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 2; i++) {
            Location fix = new Location("gps");
            fix.setLatitude(50.0 + i * 0.001);
            fix.setLongitude(10.0);
            fix.setTime(System.currentTimeMillis() + i * 1_000L);
            db.insertTrackPoint(fix, 1.0f, 0.0f, null);
        }
        FileNode info = new FileNode();
        info.name = "Walk";
        db.saveCurrentTrack(info);
        TrackListFragmentActivity activity = Robolectric.setupActivity(TrackListFragmentActivity.class);
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = ((BaseListFragment) fragment).getItemListView();
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("Walk", row.getText().toString());
    }
}
