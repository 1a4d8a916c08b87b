/*
 * Composes one backup section's body inside its column: the section title as a text, then one
 * status line per named count, each drawn by the activity's renderStatusLine with the same
 * composer.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.miberen.mapapp.backup.JPCBackupActivity;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** A backup section's surface body (kind 2): its title, then one status line per count. */
public final class SectionLambda implements Function3<Object, Composer, Integer, Unit> {
    public final SectionData section;
    public final JPCBackupActivity activity;
    public final byte kind;

    public SectionLambda(SectionData section, JPCBackupActivity activity, byte kind) {
        this.section = section;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object columnScope, Composer composer, Integer changed) {
        TextKt.Text(section.title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0);
        // The counts map keeps insertion order, so the lines follow the order the counts were
        // added; an empty map shows only the title.
        for (Map.Entry<String, Long> e : section.counts.entrySet()) {
            activity.renderStatusLine(e.getKey(), e.getValue(), composer, 0);
        }
        return Unit.INSTANCE;
    }
}
