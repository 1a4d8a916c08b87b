package unnamed;

/** A selection handle's semantics: which handle, its position, anchor side and visibility (obfuscated name). */
public final class sp4 {
    public final a02 handle;
    /**
     * Packs two floats, as dp3 does, so read both halves rather than one number.
     */
    public final long position;
    public final rp4 anchor;
    public final boolean visible;

    public sp4(a02 handle, long position, rp4 anchor, boolean visible) {
        this.handle = handle;
        this.position = position;
        this.anchor = anchor;
        this.visible = visible;
    }
}
