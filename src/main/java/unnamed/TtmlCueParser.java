package unnamed;

/** TTML subtitles. */
public final class TtmlCueParser implements CueParser {
}
