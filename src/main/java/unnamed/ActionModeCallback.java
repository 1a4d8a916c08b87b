package unnamed;

/**
 * Shared state of the list and task screens; {@link #taskRunning} is true while
 * LongRunningTaskService runs a task.
 */
public class ActionModeCallback {
    public static boolean taskRunning;
}
