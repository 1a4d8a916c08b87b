/*
 * Runs one of two deferred actions on the stored target, picked by the byte kind given at
 * construction.
 */
package unnamed;

public final class ActionWrapper implements Task {
    public final Object target;
    public final byte kind;

    public ActionWrapper(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                ((Command) obj).execute();
                return;
            default:
                // Any kind other than 0 treats the target as a HandleOwner; a null owner or a null
                // handle makes run() do nothing.
                final HandleOwner owner = (HandleOwner) obj;
                if (owner != null) {
                    Handle handle = owner.getHandle();
                    if (handle != null) {
                        handle.fire();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
