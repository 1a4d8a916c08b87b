package unnamed;

/** A source element that serves as a shared scratch buffer (TaggedHolder.sharedBuffer). */
public final class ScratchBuffer extends SourceElement {
    public final byte kind;

    /**
     * The kind is stored as given, unchecked.
     */
    public ScratchBuffer(byte kind) {
        this.kind = kind;
    }
}
