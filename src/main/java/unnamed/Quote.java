/*
 * Immutable value that wraps a required text. Equality and hash code depend only on that text, and
 * toString renders it as Quote(text=...).
 */
package unnamed;

import java.util.Objects;

public final class Quote implements Content {

    public final String text;

    public Quote(String text) {
        // Null is rejected here, which is why hashCode can call text.hashCode without a check.
        this.text = (String) Objects.requireNonNull(text);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Quote)) {
            return false;
        }
        Quote rhs = (Quote) obj;
        if (!StringUtils2.equal(this.text, rhs.text)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.text.hashCode();
        return i;
    }

    @Override
    public final String toString() {
        return StringFormatter.format("Quote(text=", this.text, ")");
    }
}
