/*
 * Holds one DefaultConfig, created once when the class initializes.
 */
package unnamed;

public final class DefaultsHolder {
    public static final DefaultConfig defaultInstance = DefaultConfig.newInstance();

}
