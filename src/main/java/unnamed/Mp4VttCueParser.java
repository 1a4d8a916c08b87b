package unnamed;

/** WebVTT cues in MP4. */
public final class Mp4VttCueParser implements CueParser {
    public final byte kind;

    /**
     * kind is stored as given; no code in this class reads it.
     */
    public Mp4VttCueParser(byte kind) {
        this.kind = kind;
    }
}
