/*
 * A no-argument callback that hides the restore activity's confirmation dialog by setting its view
 * model's confirmVisible to false; it returns Unit, as a Kotlin function must.
 */
package unnamed;

import com.miberen.mapapp.backup.JPCRestoreActivity;

import kotlin.Unit;

/** Dismissing the restore confirmation dialog of JPCRestoreActivity (kind 6) closes it. */
public final class DismissAction implements NoArgFunction {
    public final JPCRestoreActivity activity;
    public final byte kind;

    public DismissAction(JPCRestoreActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        activity.getViewModel().confirmVisible.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
