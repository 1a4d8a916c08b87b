/*
 * A restart lambda that calls one of three composable layouts of the restore activity again, with
 * the stored padding, the composer it is handed and flags derived from the stored changed bits.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.miberen.mapapp.backup.JPCRestoreActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Runs a layout of JPCRestoreActivity again: kind 0 RestoreScreen, 1 PortraitLayout, 2 LandscapeLayout. */
public final class LayoutRestarter implements Function2<Composer, Integer, Unit> {
    public final JPCRestoreActivity activity;
    public final PaddingValues padding;
    public final int changed;
    public final byte kind;

    public LayoutRestarter(JPCRestoreActivity activity, PaddingValues padding, int changed, byte kind) {
        this.activity = activity;
        this.padding = padding;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer unused) {
        // The lowest bit is set before updateChangedFlags adjusts the flags for the re-run call;
        // for example, changed 6 becomes 7 before the update.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        switch (kind) {
            case 0:
                activity.RestoreScreen(padding, composer, flags);
                break;
            case 1:
                activity.PortraitLayout(padding, composer, flags);
                break;
            // Any kind other than 0 and 1 lands here.
            default:
                activity.LandscapeLayout(padding, composer, flags);
                break;
        }
        return Unit.INSTANCE;
    }
}
