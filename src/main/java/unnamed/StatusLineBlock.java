/*
 * Keeps the arguments of one renderStatusLine call so the composer can replay it; invoke ignores
 * the flags it is given.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.miberen.mapapp.backup.JPCBackupActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Runs one status line of the backup screen again with the same title, value and flags. */
public final class StatusLineBlock implements Function2<Composer, Integer, Unit> {
    public final JPCBackupActivity activity;
    public final String title;
    public final long value;
    public final int changed;

    public StatusLineBlock(JPCBackupActivity activity, String title, long value, int changed) {
        this.activity = activity;
        this.title = title;
        this.value = value;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        // Sets the lowest bit of the stored flags before passing them on and leaves the other bits
        // as first given.
        activity.renderStatusLine(title, value, composer, changed | 1);
        return Unit.INSTANCE;
    }
}
