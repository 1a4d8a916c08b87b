package unnamed;

/**
 * One search suggestion: its type (0 the typed term, 1 a layer, 2-4 stored items, 11 a word),
 * the id of the item it stands for (-1 for none) and its text.
 */
public final class Suggestion {
    public final int type;
    public final long itemId;
    public final String term;
    public final String text;

    public Suggestion(int type, long itemId, String term) {
        this.type = type;
        this.itemId = itemId;
        this.term = term;
        // text starts as term, but equals and hashCode use term, not text.
        this.text = term;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Suggestion)) {
            return false;
        }
        Suggestion s = (Suggestion) other;
        return type == s.type && itemId == s.itemId && term.equals(s.term);
    }

    @Override
    public int hashCode() {
        // This hashes the same three fields equals compares, so equal suggestions hash alike.
        return (31 * type + Long.hashCode(itemId)) * 31 + term.hashCode();
    }
}
