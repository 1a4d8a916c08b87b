package unnamed;

import java.util.LinkedHashMap;

/** One section of the backup screen: a title and its named counts, in order. */
public final class SectionData {
    public final String title;
    /**
     * LinkedHashMap keeps insertion order, so counts show in the order they were added. A key put
     * again keeps its place.
     */
    public final LinkedHashMap<String, Long> counts = new LinkedHashMap<>();

    public SectionData(String title) {
        this.title = title;
    }
}
