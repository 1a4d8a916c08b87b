package unnamed;

public class ExecutionErrorWrapper {
}
