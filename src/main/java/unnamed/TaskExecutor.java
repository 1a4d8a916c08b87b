/*
 * Runs a TaskInput, reporting through a TaskCallback and returning an Object.
 */
package unnamed;

public interface TaskExecutor {

    Object execute(TaskInput input, TaskCallback callback);
}
