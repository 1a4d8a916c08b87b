package unnamed;

/** The semantics keys of a selection (obfuscated name); a is the selection handle's key. */
public final class tp4 {
    public static final Object a = new Object();
}
