/*
 * Compose content for the cards of JPCRestoreActivity. It hands all drawing to RestoreComposables
 * and passes its kind, so one class serves both cards.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.miberen.mapapp.backup.JPCRestoreActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Content of a card of JPCRestoreActivity: kind 1 the file choice, kind 2 the restore button. */
public final class ButtonContentLambda implements Function3<Object, Composer, Integer, Unit> {
    public final JPCRestoreActivity activity;
    public final byte kind;

    public ButtonContentLambda(JPCRestoreActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object columnScope, Composer composer, Integer changed) {
        // The caller's changed flags and column scope are not passed on; 0 is given as the changed
        // value.
        RestoreComposables.buttonContent(activity, kind, composer, 0);
        return Unit.INSTANCE;
    }
}
