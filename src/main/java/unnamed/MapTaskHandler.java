package unnamed;

/** The picked cached maps of a list screen: process picks the maps with the ids, reset picks none. */
public interface MapTaskHandler {
    /**
     * Picks the maps with these ids.
     */
    void process(Long[] mapIds);

    /**
     * Leaves no map picked.
     */
    void reset();
}
