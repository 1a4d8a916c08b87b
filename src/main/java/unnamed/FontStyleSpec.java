/*
 * A font weight that is compared and hashed by its number, so two specs of equal weight work as
 * the same map key.
 */
package unnamed;

/** A font weight (100 to 1000). */
public final class FontStyleSpec {
    public static final FontStyleSpec NORMAL = new FontStyleSpec(400);
    public final int value;

    public FontStyleSpec(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FontStyleSpec && ((FontStyleSpec) other).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
