package unnamed;

/**
 * The input of a task that a TaskExecutor runs (LegendItemsLoader kind 0 hands it to LaunchTask).
 */
public interface TaskInput {
}
