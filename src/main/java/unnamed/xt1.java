package unnamed;

/** A one-argument block of the text selection's semantics (obfuscated name). */
public interface xt1 {
    /**
     * Untyped both ways; callers cast the receiver and the result themselves.
     */
    Object invoke(Object receiver);
}
