package unnamed;

/** Told that a task completed. */
public interface ResultHandler {
    /**
     * Gets the task that completed.
     */
    void onComplete(Task task);
}
