package unnamed;

import java.util.regex.Matcher;

/**
 * A match of a TrailingNumberPattern; its matcher stands on the found text.
 */
public final class TrailingNumberMatch {
    /**
     * The matcher is the one find used, so its group calls read this match.
     */
    public final Matcher matcher;

    public TrailingNumberMatch(Matcher matcher) {
        this.matcher = matcher;
    }
}
