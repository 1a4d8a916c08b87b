package unnamed;

/**
 * What the map's data field bar takes of the screen: the padding the scale bar keeps from it.
 */
public final class DataProvider {
    /**
     * This is 0 until set.
     */
    public int padding;
}
