package unnamed;

/** A piece of content (pasted or dropped) as the app passes it on. */
public final class ContentInfoWrapper {
    /**
     * The wrapped content; the wrapper adds nothing to it.
     */
    public final ChipCallback compat;

    public ContentInfoWrapper(ChipCallback compat) {
        this.compat = compat;
    }
}
