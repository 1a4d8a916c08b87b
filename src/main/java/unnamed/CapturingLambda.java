package unnamed;

/** A callback that keeps the object it was made for (the restore screen's token check, kind 15). */
public final class CapturingLambda {
    public final Object target;
    /**
     * Kind picks the action; 15 runs the restore screen's token check.
     */
    public final byte kind;

    public CapturingLambda(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }
}
