package unnamed;

/** The semantics keys of a selection (obfuscated name): the selection handle's key. */
public final class tp4 {
    /**
     * An identity key: only this exact object matches it in oq4's map.
     */
    public static final Object selectionHandle = new Object();
}
