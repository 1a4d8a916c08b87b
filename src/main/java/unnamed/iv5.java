package unnamed;

/** The unit result (obfuscated name). */
public final class iv5 {
    public static final iv5 a = new iv5();
}
