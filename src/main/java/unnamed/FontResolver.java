package unnamed;

/** Adjusts a font weight and style before a typeface is made. */
public interface FontResolver {
    /**
     * Must return a weight that Typeface.create accepts, i.e. 1 to 1000.
     */
    int clampWeight(int weight);

    int clampStyle(int style);
}
