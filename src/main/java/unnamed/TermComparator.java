package unnamed;

import com.miberen.mapapp.search.SearchResult;

import java.util.Comparator;
import java.util.Locale;

/**
 * Orders results by how their name matches the search term: equal first, then starting with it,
 * then containing it, then the rest; otherwise in arrival order.
 */
public final class TermComparator implements Comparator<Object> {
    public final String term;
    public final byte kind;

    public TermComparator(String term, byte kind) {
        // Trimmed and lowered once here with Locale.ROOT, so every rank call compares names in one
        // case. For "park": "Park" ranks 0, "Parkway" 1, "Old park" 2.
        this.term = term.trim().toLowerCase(Locale.ROOT);
        this.kind = kind;
    }

    private int rank(SearchResult r) {
        String name = r.getName().toLowerCase(Locale.ROOT);
        return name.equals(term) ? 0 : name.startsWith(term) ? 1 : name.contains(term) ? 2 : 3;
    }

    @Override
    public int compare(Object a, Object b) {
        SearchResult ra = (SearchResult) a, rb = (SearchResult) b;
        int c = Integer.compare(rank(ra), rank(rb));
        // Equal ranks fall back to order, so equally good matches keep their arrival order.
        return c != 0 ? c : Integer.compare(ra.order, rb.order);
    }
}
