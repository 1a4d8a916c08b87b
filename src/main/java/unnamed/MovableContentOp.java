/*
 * Reads four arguments from the scope context, applies the move handler to the parent reference,
 * and then reports that the state for the movable content could not be resolved.
 */
package unnamed;

/**
 * Operation that always fails because the state for movable content cannot be resolved.
 */
public final class MovableContentOp extends SpecialAction {
    public static final MovableContentOp INSTANCE = new MovableContentOp(0, 4, 1);

    public MovableContentOp(int i, int i1, int i2) {
        super(i, i1, i2);
    }

    @Override
    public final void execute(ScopeContext info, ApplierHost applierHost, SlotEditor slots,
                              RememberTracker tracker, OpContext context)
    {
        MovableReference parent = (MovableReference) info.arg(2);
        MovableReference anchor = (MovableReference) info.arg(3);
        MoveHandler handler = (MoveHandler) info.arg(1);
        SlotSnapshot table = (SlotSnapshot) info.arg(0);
        // Runs before the failure is raised, so any effect the handler has still happens.
        handler.apply(parent);
        RuntimeErrors.fail("Could not resolve state for movable content");
        DrawerErrors.raise();
    }
}
