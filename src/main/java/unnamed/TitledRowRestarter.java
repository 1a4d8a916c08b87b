/*
 * Restarts a Compose group. When recomposition invokes this function, it calls
 * JPCRestoreActivity.TitledRow again on the same activity, with the captured title, text and
 * change flags.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.miberen.mapapp.backup.JPCRestoreActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Runs JPCRestoreActivity.TitledRow again with the same texts. */
public final class TitledRowRestarter implements Function2<Composer, Integer, Unit> {
    public final JPCRestoreActivity activity;
    public final String title;
    public final String text;
    public final int changed;

    public TitledRowRestarter(JPCRestoreActivity activity, String title, String text, int changed) {
        this.activity = activity;
        this.title = title;
        this.text = text;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer unused) {
        // The composer comes from the recomposing caller, and the Integer argument is ignored.
        // changed | 1 sets the lowest bit of the saved flags before updateChangedFlags adapts them
        // for the new call.
        activity.TitledRow(title, text, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
