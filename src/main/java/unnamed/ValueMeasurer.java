package unnamed;

public class ValueMeasurer {
}
