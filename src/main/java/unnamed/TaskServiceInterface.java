package unnamed;

/**
 * What a client (or the stop button of the notification) asks of the long-running task service.
 */
public interface TaskServiceInterface {
    /**
     * TaskBinder ignores an id with no running task.
     */
    void stopTask(String taskId);
}
