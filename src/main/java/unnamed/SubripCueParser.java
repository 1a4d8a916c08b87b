package unnamed;

/** SubRip subtitles. */
public final class SubripCueParser implements CueParser {
}
