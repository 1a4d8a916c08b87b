/*
 * A named value read through the shared FlagRegistry; its default applies when no value is stored
 * under its name.
 */
package unnamed;

/** A named switch with its default value. */
public class Flag {
    public final String name;
    public final Object defaultValue;

    public Flag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Object getValue() {
        return FlagRegistry.instance.reader.read(this);
    }

    public Object value() {
        return getValue();
    }
}
