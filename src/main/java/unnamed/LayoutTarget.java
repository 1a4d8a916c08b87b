package unnamed;

/** Something laid out again when its size changes. */
public class LayoutTarget {
}
