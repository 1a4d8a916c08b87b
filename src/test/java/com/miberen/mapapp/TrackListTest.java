package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miberen.sovietmaps.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.BaseListFragment;
import unnamed.FileNode;
import unnamed.TrackDatabase;

@RunWith(RobolectricTestRunner.class)
public class TrackListTest {
    /** The tracks database's two holders are opened anew for this test's files. */
    @Before
    public void freshTrackDatabase() {
        TrackDatabase.holder.release();
        TrackDatabase.defaultConfig.release();
    }

    /** The track list shows a stored track by its name, renames it in the editor its action opens and deletes it. */
    @Test
    public void showsRenamesAndDeletesAStoredTrack() throws Exception {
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
        long id = db.saveCurrentTrack(info);
        TrackListFragmentActivity activity = Robolectric.setupActivity(TrackListFragmentActivity.class);
        BaseListFragment fragment = (BaseListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = fragment.getItemListView();
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("Walk", row.getText().toString());

        list.performItemClick(row, 0, 0);
        fragment.actionMode.getMenu().performIdentifierAction(201, 0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        EditTrackActivity editor = Robolectric.buildActivity(EditTrackActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.wp_name)).setText("Evening walk");
        ((EditText) editor.findViewById(R.id.wp_desc)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Evening walk", db.getTrackById(id).name);

        list.performItemClick(row, 0, 0);
        fragment.actionMode.getMenu().performIdentifierAction(200, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete runs on the IO dispatcher, which earlier tests' background work may still hold.
        for (int i = 0; i < 800 && (db.getTrackById(id) != null || list.getAdapter().getCount() > 0); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(db.getTrackById(id));
        assertEquals(0, list.getAdapter().getCount());
    }
}
