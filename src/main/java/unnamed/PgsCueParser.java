/*
 * Holds a cue parser's kind byte, fixed when the parser is built.
 */
package unnamed;

/** PGS subtitles. */
public final class PgsCueParser implements CueParser {
    public final byte kind;

    public PgsCueParser(byte kind) {
        this.kind = kind;
    }
}
