/*
 * Checks that OutputDirDialog copies a content URI into the given folder. The dialog receives the
 * URI and folder path as its arguments and, once shown, copies the stream into a file named after
 * the URI's last path segment. It then dismisses itself, and the test polls for that before
 * comparing the bytes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.backup.BackupActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class OutputDirDialogTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** An incoming content URI is copied into the folder under its name, and the dialog closes. */
    @Test
    public void copiesContentUriIntoFolder() throws Exception {
        // 20,000 bytes in a repeating 0 to 255 pattern, so a truncated or reordered copy fails the
        // byte compare.
        byte[] data = new byte[20_000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        Uri uri = Uri.parse("content://com.example.files/doc/map.mbtiles");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Robolectric's content resolver serves these bytes for the URI.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(data));
        File dir = tmp.newFolder("mapfiles");

        OutputDirDialog dialog = new OutputDirDialog();
        Bundle args = new Bundle();
        // inUri and outDir are the argument keys the dialog reads.
        args.putParcelable("inUri", uri);
        args.putString("outDir", dir.getAbsolutePath());
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        // Runs the show transaction now so that the dialog is attached before polling starts.
        activity.getSupportFragmentManager().executePendingTransactions();
        // Polls until the dialog is gone, which means the copy finished and the dialog closed
        // itself.
        BackupActivityTest.await(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") == null);

        // The file name map.mbtiles comes from the last segment of the URI.
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "map.mbtiles").toPath()));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
