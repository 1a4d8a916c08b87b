package unnamed;

import androidx.compose.runtime.Composer;

import android.content.Context;

import com.miberen.mapapp.backup.JPCBackupActivity;
import com.miberen.mapapp.jpc.ManageCachedDataActivity;
import com.miberen.mapapp.lrt.JPCCurrentlyRunningTasksActivity;
import com.miberen.sovietmaps.free.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A screen's composable content, picked by kind. For the backup screen: 0 the content set on
 * start, 1 the content run again by its restart scope, 5 the coloured surface run again by its
 * restart scope; for the cached-data screen 0 the screen, for the running-tasks screen 20 the title, for the recovery start 22 its screen. The restart kinds force the group to run (bit 0 of the changed flags).
 */
public final class ContentLambda implements Function2<Composer, Integer, Unit> {
    public final Object owner;
    public final Object arg;
    public final int changed;
    public final byte kind;

    /**
     * For kinds that need neither an argument nor captured flags.
     */
    public ContentLambda(Object owner, byte kind) {
        this(owner, null, 0, kind);
    }

    /**
     * For the restart kinds: changed holds the flags of the first run.
     */
    public ContentLambda(Object owner, int changed, byte kind) {
        this(owner, null, changed, kind);
    }

    /**
     * For kinds that need a value, such as the context used by kind 20.
     */
    public ContentLambda(Object owner, Object arg, byte kind) {
        this(owner, arg, 0, kind);
    }

    private ContentLambda(Object owner, Object arg, int changed, byte kind) {
        this.owner = owner;
        this.arg = arg;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        // Owner-specific kinds are checked first because the same number means different content
        // per owner; kind 0 also exists for the backup screen.
        if (owner instanceof ManageCachedDataActivity && kind == 0) {
            // The cached-data screen, for no particular map centre.
            ((ManageCachedDataActivity) owner).renderScreen(null, false, composer, 0);
            return Unit.INSTANCE;
        }
        if (owner instanceof JPCCurrentlyRunningTasksActivity && kind == 20) {
            // The running-tasks screen's top-bar title.
            TextKt.Text(((Context) arg).getString(R.string.long_running_tasks), null, 0L, 0L, null, 0L, null, 0L, 0, true, 0, 0, null, composer, 0, 0, 8190);
            return Unit.INSTANCE;
        }
        if (owner instanceof com.miberen.mapapp.util.RecoveryStartActivity && kind == 22) {
            // The recovery start's screen, shown until the start takes over.
            TextKt.Text(((Context) owner).getString(R.string.recovery_start), null, 0L, 0L, null, 0L, null, 0L, 0, true, 0, 0, null, composer, 0, 0, 8190);
            return Unit.INSTANCE;
        }
        if (!(owner instanceof JPCBackupActivity)) {
            // The other screens' content kinds belong to their screens' parts.
            throw new IllegalStateException("no content of kind " + kind + " for " + owner.getClass().getSimpleName());
        }
        JPCBackupActivity activity = (JPCBackupActivity) owner;
        switch (kind) {
            case 0:
                // Kind 0 passes the caller's flags through unchanged.
                activity.renderContent(flags, composer);
                break;
            case 1:
                // Kinds 1 and 5 use the flags captured at the first run, not the ones passed in.
                activity.renderContent(changed | 1, composer);
                break;
            case 5:
                activity.renderSurface(changed | 1, composer);
                break;
            default:
                // An unknown kind fails at once instead of drawing nothing.
                throw new IllegalStateException("no content of kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
