package unnamed;

/** What a value measurer measures. */
public class MeasureKey {
}
