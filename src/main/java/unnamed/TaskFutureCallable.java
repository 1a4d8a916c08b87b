package unnamed;

public class TaskFutureCallable {
}
