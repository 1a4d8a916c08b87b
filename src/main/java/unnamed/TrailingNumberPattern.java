package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A compiled pattern; find gives the first match in a text, or null.
 */
public final class TrailingNumberPattern {
    public final Pattern pattern;

    public TrailingNumberPattern(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    /**
     * Searches anywhere in text. A null text throws from Pattern.matcher.
     */
    public static TrailingNumberMatch find(TrailingNumberPattern p, String text) {
        Matcher m = p.pattern.matcher(text);
        return m.find() ? new TrailingNumberMatch(m) : null;
    }

    /** The match that starts exactly at start, or null. */
    public TrailingNumberMatch find(int start, String text) {
        Matcher m = pattern.matcher(text);
        // The region stops the match from starting before start. lookingAt needs the match to
        // begin exactly there, not to reach the end. A start outside 0..length throws.
        m.region(start, text.length());
        return m.lookingAt() ? new TrailingNumberMatch(m) : null;
    }
}
