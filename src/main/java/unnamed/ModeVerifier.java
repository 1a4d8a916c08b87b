package unnamed;

/** Tells the message schema which codes of the mode field are known (0 to 6). */
public final class ModeVerifier {
    public static final ModeVerifier INSTANCE = new ModeVerifier();

    /**
     * Codes outside 0 to 6, negatives included, are unknown.
     */
    public boolean isInRange(int code) {
        return code >= 0 && code <= 6;
    }
}
