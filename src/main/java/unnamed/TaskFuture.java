package unnamed;

public class TaskFuture {
}
