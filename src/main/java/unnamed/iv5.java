package unnamed;

/** The unit result (obfuscated name). */
public final class iv5 {
    /**
     * Use this instance; the implicit public constructor still allows others.
     */
    public static final iv5 INSTANCE = new iv5();
}
