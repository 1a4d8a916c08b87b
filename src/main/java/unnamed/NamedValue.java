/*
 * Immutable pairing of a name string with a Payload value.
 */
package unnamed;

public final class NamedValue {
    public final String name;
    public final Payload value;

    public NamedValue(String name, Payload value) {
        this.name = name;
        this.value = value;
    }
}
