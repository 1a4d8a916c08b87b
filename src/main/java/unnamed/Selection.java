/*
 * Immutable pair of start and end anchors with a flag saying whether the handles are crossed. The
 * copy helper builds a new selection that takes each anchor either from an existing selection or
 * from the arguments, as a bit mask chooses. Equality and hashing cover the two anchors and the
 * flag.
 */
package unnamed;

public final class Selection {

    public final boolean handlesCrossed;

    public final SelectionAnchor end;

    public final SelectionAnchor start;

    public Selection(SelectionAnchor start, SelectionAnchor end, boolean handlesCrossed) {
        this.start = start;
        this.end = end;
        this.handlesCrossed = handlesCrossed;
    }

    // Bit 1 of mask keeps s.start, bit 2 keeps s.end.
    public static Selection copy(Selection s, SelectionAnchor start, SelectionAnchor end, boolean handlesCrossed, int mask) {
        // When a bit is clear, the passed anchor is used as given. The handlesCrossed flag always
        // comes from the argument.
        if ((mask & 1) != 0) {
            start = s.start;
        }
        if ((mask & 2) != 0) {
            end = s.end;
        }
        // For example, mask 3 keeps both old anchors, so only the flag can change.
        return new Selection(start, end, handlesCrossed);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Selection)) {
            return false;
        }
        Selection selection = (Selection) object;
        if (!StringUtils2.equal(this.start, selection.start)) {
            return false;
        }
        if (!StringUtils2.equal(this.end, selection.end)) {
            return false;
        }
        return this.handlesCrossed == selection.handlesCrossed;
    }

    @Override
    public int hashCode() {
        // Computes (start hash * 31 + end hash) * 31 + flag hash, over the same three fields that
        // equals compares.
        return Boolean.hashCode(this.handlesCrossed) + ((this.end.hashCode() + (this.start.hashCode() * 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Selection(start=");
        builder.append(this.start);
        builder.append(", end=");
        builder.append(this.end);
        builder.append(", handlesCrossed=");
        builder.append(this.handlesCrossed);
        builder.append(')');
        return builder.toString();
    }
}
