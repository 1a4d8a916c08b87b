package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.ViewModel;

import com.miberen.mapapp.RestoreActivity;

import org.json.JSONObject;

import util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * State of the Compose restore screen: the backup file loaded (its meta.inf read), whether the
 * restore was asked for and started. The restore itself is run by RestoreActivity.
 */
public final class JPCRestoreViewModel extends ViewModel {
    public final MutableState<Boolean> backupFileLoaded = state(Boolean.FALSE);
    public final MutableState<Boolean> restoreStarted = state(Boolean.FALSE);
    public final MutableState<Boolean> confirmVisible = state(Boolean.FALSE);
    public final MutableState<String> appName = state("");
    public final MutableState<String> versionName = state("");
    public Uri backupUri;

    private static <T> MutableState<T> state(T value) {
        // Structural equality: setting a value equal to the current one is not a change and
        // triggers no recomposition.
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    /** Reads the backup's meta.inf off the main thread; a file without one is not loaded. */
    public void loadBackupFile(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        // The application context keeps the worker thread from holding on to the activity.
        Context app = context.getApplicationContext();
        new Thread(() -> {
            try (ZipInputStream in = new ZipInputStream(app.getContentResolver().openInputStream(uri))) {
                // Stops at the first meta.inf entry; the rest of the archive is not read.
                for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                    if ("meta.inf".equals(entry.getName())) {
                        // ZipInputStream reads stop at the end of the current entry, so readText
                        // gets only meta.inf.
                        JSONObject info = new JSONObject(readText(in));
                        // getString throws if either key is missing; the catch then leaves the
                        // file marked not loaded.
                        appName.setValue(info.getString("app_name"));
                        versionName.setValue(info.getString("version_string"));
                        backupUri = uri;
                        backupFileLoaded.setValue(Boolean.TRUE);
                        // Skips the reset to not loaded below.
                        return;
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
            }
            // Reached when the archive has no meta.inf or reading it failed.
            backupFileLoaded.setValue(Boolean.FALSE);
        }).start();
    }

    /** Hands the loaded backup to the restore screen, which asks what to restore and restores it. */
    public void startRestore(Activity activity) {
        // Nothing to restore until a backup has been loaded.
        if (backupUri == null) {
            return;
        }
        restoreStarted.setValue(Boolean.TRUE);
        activity.startActivity(new Intent(activity, RestoreActivity.class).putExtra("backup_file_uri", backupUri));
    }

    private static String readText(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at the end of the entry; with a non-empty buffer it does not return 0.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        // The meta text is decoded as UTF-8.
        return out.toString("UTF-8");
    }
}
