/*
 * Keeps a kind byte, set once by its constructor, for WebVTT cues.
 */
package unnamed;

/** WebVTT subtitles. */
public final class VttCueParser implements CueParser {
    public final byte kind;

    public VttCueParser(byte kind) {
        this.kind = kind;
    }
}
