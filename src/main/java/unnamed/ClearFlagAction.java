/*
 * Action that, when invoked, sets showing to false on its DialogHost and returns the shared unit
 * result.
 */
package unnamed;

public final class ClearFlagAction implements Action {
    public final byte kind;
    public final DialogHost target;

    public ClearFlagAction(DialogHost target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        UnitResult result = UnitResult.INSTANCE;
        DialogHost target = this.target;
        // Both branches do the same thing, so the outcome is identical for every kind value.
        switch (kind) {
            case 0: {
                target.showing = false;
                return result;
            }
            default: {
                target.showing = false;
                return result;
            }
        }
    }
}
