package unnamed;

public class MeasureKey {
}
