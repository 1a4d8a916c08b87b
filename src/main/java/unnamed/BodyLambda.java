package unnamed;

import androidx.compose.runtime.Composer;

import com.miberen.mapapp.backup.JPCBackupActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The backup screen's surface body (kind 1): one section for each of the view model's sections,
 * then the backup action.
 */
public final class BodyLambda implements Function3<Object, Composer, Integer, Unit> {
    public final JPCBackupActivity activity;
    public final byte kind;

    public BodyLambda(JPCBackupActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Sections are drawn in list order, and the backup action always comes last.
     */
    @Override
    public Unit invoke(Object columnScope, Composer composer, Integer changed) {
        for (SectionData section : activity.getViewModel().sectionList()) {
            activity.renderSection(section, composer, 0);
        }
        BackupWriter.action(activity.getViewModel(), composer, 0);
        return Unit.INSTANCE;
    }
}
