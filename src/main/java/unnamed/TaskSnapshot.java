package unnamed;

/** A finished task's state: whether it was cancelled. */
public class TaskSnapshot {
    /**
     * False by default, so a snapshot counts as not cancelled until set.
     */
    public boolean canceled;
}
