/*
 * Drives the file-browse activity through one pick. A temporary folder holds a matching file, a
 * non-matching file, a hidden file and a subfolder, and is opened through the pick intent. The
 * test checks the listed rows, then clicks the file and confirms the dialog, and expects that
 * file's Uri as the activity result.
 */
package com.miberen.mapapp.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileBrowseActivityTest {
    /**
     * TemporaryFolder creates a fresh folder for each test and deletes it afterwards, so runs
     * never see one another's files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A folder is listed with "..", its subfolders and the files of the asked extension (no hidden files); a picked file is handed back. */
    @Test
    public void listsFolderAndPicksFile() throws Exception {
        File dir = tmp.newFolder("maps");
        // The upper-case extension means the listing must match ".gpx" without regard to case.
        File gpx = new File(dir, "walk.GPX");
        gpx.createNewFile();
        new File(dir, "notes.txt").createNewFile();
        new File(dir, ".hidden.gpx").createNewFile();
        new File(dir, "older").mkdir();

        // The extension extra is the comma-ended list ".gpx,"; only walk.GPX is expected to pass
        // it.
        Intent intent = new Intent("de.miberen.tilemapview.util.PICK_FILE")
                .putExtra("de.miberen.tilemapview.util.FILEEXT", ".gpx,")
                .putExtra("start.dir", dir.getAbsolutePath());
        FileBrowseActivity activity = Robolectric.buildActivity(FileBrowseActivity.class, intent).setup().get();
        ListView list = activity.getListView();
        // Three rows: the parent entry, the subfolder, then the one matching file; notes.txt and
        // .hidden.gpx are filtered out.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("..", list.getAdapter().getItem(0).toString());
        assertEquals("older", list.getAdapter().getItem(1).toString());
        assertEquals("walk.GPX", list.getAdapter().getItem(2).toString());

        // Row 2 is walk.GPX; the click shows a confirmation dialog instead of returning at once.
        shadowOf(list).performItemClick(2);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button click posted, so the result is set
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(gpx), shadowOf(activity).getResultIntent().getData());
    }
}
