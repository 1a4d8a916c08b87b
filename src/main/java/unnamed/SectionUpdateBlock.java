/*
 * Recomposes one backup section: each run calls the activity's renderSection with the section and
 * change flags captured when the block was made, not the flags handed to invoke.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.miberen.mapapp.backup.JPCBackupActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Runs one section of the backup screen again (kind 16) with the same data and flags. */
public final class SectionUpdateBlock implements Function2<Composer, Integer, Unit> {
    public final JPCBackupActivity activity;
    public final SectionData section;
    public final int changed;
    public final byte kind;

    public SectionUpdateBlock(JPCBackupActivity activity, SectionData section, int changed, byte kind) {
        this.activity = activity;
        this.section = section;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        // The lowest bit is ORed in, so a captured 6 is passed on as 7 and a captured 7 stays 7.
        activity.renderSection(section, composer, changed | 1);
        return Unit.INSTANCE;
    }
}
