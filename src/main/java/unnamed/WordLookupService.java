package unnamed;

import java.util.ArrayList;
import java.util.Locale;

/** Looks up keywords for keyword search: the known words that start with a typed term. */
public final class WordLookupService {
    public static final WordLookupService instance = new WordLookupService();

    /** The keywords known to the keyword search. */
    public final ArrayList<String> keywords = new ArrayList<>();

    public ArrayList<String> lookup(String term) {
        // Both sides are folded with the root locale, so matching ignores case and the device
        // locale. A null term throws, and an empty term matches every keyword.
        String prefix = term.toLowerCase(Locale.ROOT);
        ArrayList<String> words = new ArrayList<>();
        for (String word : keywords) {
            if (word.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                words.add(word);
            }
        }
        return words;
    }
}
