/*
 * Wraps a fixed string for the script engine and converts it to a number, a string or a boolean.
 * It answers only a toString call, returns no key iterator, and compares and hashes by its text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/** A string value of the script engine. */
public final class StringValue implements ScriptValue {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }

    /** The string read as a number: empty is 0, anything unparsable NaN. */
    @Override
    public Double asNumber() {
        // Surrounding whitespace is dropped first, so " 42 " gives 42.0 and "   " gives 0.0.
        String s = value.trim();
        if (s.isEmpty()) {
            return 0.0;
        }
        try {
            // parseDouble also accepts forms such as "1e3", which gives 1000.0.
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public String asString() {
        return value;
    }

    @Override
    public Boolean asBoolean() {
        // Any non-empty text is true, even "0" or " ".
        return !value.isEmpty();
    }

    @Override
    public ScriptValue call(String name, ScriptContext context, ArrayList args) {
        if ("toString".equals(name)) {
            // The value is final and String is immutable, so returning this serves as the string
            // result.
            return this;
        }
        throw new IllegalStateException(value + "." + name + " is not a function.");
    }

    @Override
    public Iterator keyIterator() {
        return null;
    }

    @Override
    public ScriptValue copy() {
        return new StringValue(value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StringValue && ((StringValue) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
