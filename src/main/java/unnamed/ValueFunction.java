package unnamed;

public class ValueFunction {
}
