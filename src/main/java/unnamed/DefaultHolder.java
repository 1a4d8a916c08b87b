/*
 * Exposes one shared instance of the holder base through INSTANCE.
 */
package unnamed;

public final class DefaultHolder extends HolderBase {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
