package unnamed;

/**
 * Runs tasks: the executor LegendItemsLoader kind 0 starts its task and listener jobs on.
 */
public interface TaskOwner extends TaskExecutor {
}
