package unnamed;

/** Looks up words for keyword search; the engine only checks that it is there. */
public final class WordLookupService {
    public static final WordLookupService instance = new WordLookupService();
}
