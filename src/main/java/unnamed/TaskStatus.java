package unnamed;

/**
 * Where a long-running task stands.
 */
public enum TaskStatus {
    /**
     * The declaration order sets ordinal(), so reordering changes any compared or stored ordinal.
     */
    Idle, Running, Finished, Cancelled
}
