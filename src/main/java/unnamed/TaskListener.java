package unnamed;

/**
 * Told of a task owner's progress; LegendItemsLoader kind 0 hands it to the listener job.
 */
public interface TaskListener {
}
