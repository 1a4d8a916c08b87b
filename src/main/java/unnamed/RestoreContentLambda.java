/*
 * Dispatches a Compose content lambda to JPCRestoreActivity's composables. The byte constructor
 * selects a composable by kind. The int constructor sets kind -1, which makes it a restart block
 * for MessageHost.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.miberen.mapapp.backup.JPCRestoreActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable content of JPCRestoreActivity by kind: 0 the screen, 5 and 6 the confirmation
 * dialog's restore and cancel buttons; made with the caller's changed flags, it runs MessageHost
 * again.
 */
public final class RestoreContentLambda implements Function2<Composer, Integer, Unit> {
    public final JPCRestoreActivity activity;
    public final int kind;
    public final int changed;

    /**
     * The byte widens to int. Any value other than 0 goes to dialogButton.
     */
    public RestoreContentLambda(JPCRestoreActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
        this.changed = 0;
    }

    /**
     * Java picks this overload for an int argument and the other for a byte, so a kind passed as
     * an int would land here as flags.
     */
    public RestoreContentLambda(JPCRestoreActivity activity, int changed) {
        this.activity = activity;
        this.kind = -1;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer changedArg) {
        switch (kind) {
            case -1:
                // The low bit forces MessageHost to run again, and updateChangedFlags adjusts the
                // captured flags for the restart. The flags invoke receives are not used.
                activity.MessageHost(RecomposeScopeImplKt.updateChangedFlags(changed | 1), composer);
                break;
            case 0:
                // Changed flags of 0 leave each parameter unknown, so the composable compares them
                // itself.
                RestoreComposables.screen(activity, composer, 0);
                break;
            default:
                RestoreComposables.dialogButton(activity, kind, composer, 0);
                break;
        }
        return Unit.INSTANCE;
    }
}
