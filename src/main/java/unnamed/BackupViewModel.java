package unnamed;

import android.app.Application;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;

import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import util.Logger;

/**
 * The backup screen's state: whether a backup may run, the sections of counts it shows (the
 * stores, counted as the other backup screen counts them) and the backup its action wrote.
 */
public final class BackupViewModel extends AndroidViewModel {
    /**
     * Starts true, so the button waits only for counts and for no write in progress.
     */
    public final MutableState<Boolean> running = state(Boolean.TRUE);
    /**
     * Empty until the counting thread posts its list, so hasData is false and the button is
     * disabled until then.
     */
    public final MutableState<List<SectionData>> sections = state(new ArrayList<>());
    /** Set while the action writes the backup. */
    public final MutableState<Boolean> writing = state(Boolean.FALSE);
    /** The backup the action wrote; null before. */
    public final MutableState<File> backupFile = state(null);

    private static <T> MutableState<T> state(T value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    public BackupViewModel(Application app) {
        super(app);
        // The counts query the databases, so they are taken off the main thread.
        new Thread(() -> {
            SectionData stores = new SectionData(app.getString(R.string.backup));
            // A negative count is shown and tested as zero.
            stores.counts.put(app.getString(R.string.waypoints_label), Math.max(0L, WaypointStore2.waypointBuilder.getInstance(app).countWaypoints()));
            stores.counts.put(app.getString(R.string.tracks_label), Math.max(0L, ((TrackDatabase) TrackDatabase.defaultConfig.getInstance(app)).countOtherTracks()));
            stores.counts.put(app.getString(R.string.routes_label), Math.max(0L, BackupWriter.countRoutes(app)));
            List<SectionData> list = new ArrayList<>();
            list.add(stores);
            // on the main thread: the first composition creates this view model and may not have
            // applied it yet
            ContextCompat.getMainExecutor(app).execute(() -> sections.setValue(list));
        }).start();
    }

    public List<SectionData> sectionList() {
        return sections.getValue();
    }

    /** Something is stored to back up (the other backup screen's check). */
    public boolean hasData() {
        for (SectionData section : sectionList()) {
            for (long count : section.counts.values()) {
                if (count > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The action: the backup writer writes a new backup off the main thread. */
    public void backup() {
        Application app = getApplication();
        // Set before the thread starts, so the button is disabled at once and a second tap cannot
        // start another write.
        writing.setValue(Boolean.TRUE);
        new Thread(() -> {
            try {
                // A failed write leaves backupFile as it was and is only logged.
                backupFile.setValue(BackupWriter.write(app, BackupWriter.backupDir(app), (done, total, name) -> Unit.INSTANCE));
            } catch (Exception e) {
                Logger.error(e);
            }
            // Cleared after success or failure alike, so the button is enabled again.
            writing.setValue(Boolean.FALSE);
        }).start();
    }
}
