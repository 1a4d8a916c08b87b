package unnamed;

public class TaskRunnable {
}
