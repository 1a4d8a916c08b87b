package unnamed;

public class UncheckedExecutionWrapper {
}
