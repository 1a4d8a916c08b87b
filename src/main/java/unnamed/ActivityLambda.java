package unnamed;

import androidx.compose.runtime.Composer;

import com.miberen.mapapp.lrt.JPCCurrentlyRunningTasksActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The running-tasks screen's composables: kind 0 the content set on start, kind 3 its top bar's
 * navigation-icon slot (the screen composes only a top bar);
 * built with changed flags, the content run again by its restart scope (bit 0 forces it to run).
 */
public final class ActivityLambda implements Function2<Composer, Integer, Unit> {
    public final JPCCurrentlyRunningTasksActivity activity;
    public final int changed;
    public final byte kind;

    public ActivityLambda(JPCCurrentlyRunningTasksActivity activity, byte kind) {
        this.activity = activity;
        // Only kind 1 reads changed, so the other kinds store zero.
        this.changed = 0;
        this.kind = kind;
    }

    /**
     * The restart-scope constructor: kind 1 runs the content again with the saved flags.
     */
    public ActivityLambda(JPCCurrentlyRunningTasksActivity activity, int changed) {
        this.activity = activity;
        this.changed = changed;
        this.kind = 1;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        switch (kind) {
            // Kind 0 passes the composer's own flags straight through.
            case 0:
                activity.showContent(flags, composer);
                break;
            case 1:
                // Setting bit 0 makes the restarted content run even when its inputs look
                // unchanged.
                activity.showContent(changed | 1, composer);
                break;
            default:
                // The slot reads the screen's state so a change of it runs the slot again.
                composer.changed(activity.getViewModel().taskRunning.getValue());
                break;
        }
        return Unit.INSTANCE;
    }
}
