/*
 * Resumes a suspended owner.execute call: the value passed in is kept in result, and execute is
 * re-entered with null and zero arguments and this frame.
 */
package unnamed;

public final class OwnerContinuation extends SuspendFrame {
    public final Owner owner;
    public Object result;
    public int label;

    public OwnerContinuation(Owner owner, SuspendFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the resumed state for the owner's state machine
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, 0.0f, 0.0f, null, this);
    }
}
