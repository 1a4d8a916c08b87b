package unnamed;

/** A fragment operation with its special effect. */
public final class OperationEntry {
    /**
     * Fixed at construction; a null operation is not rejected here.
     */
    public final i0 operation;

    public OperationEntry(i0 operation) {
        this.operation = operation;
    }
}
