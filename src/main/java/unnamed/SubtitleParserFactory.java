package unnamed;

/** Makes subtitle parsers for the formats it knows. */
public interface SubtitleParserFactory {
    /**
     * Tells whether create can make a parser for the format.
     */
    boolean supportsFormat(TrackFormat format);

    CueParser create(TrackFormat format);

    int getCueReplacementBehavior(TrackFormat format);
}
