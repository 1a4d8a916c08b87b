/*
 * Wraps a SelectionMapping, passing index queries through unchanged but reporting segments as the
 * group. Formats are therefore read from segments.formats at the wrapped mapping's in-group
 * indices.
 */
package unnamed;

public final class SegmentLookup implements SelectionMapping {
    public final SelectionMapping mapping;
    public final FormatGroup segments;

    public SegmentLookup(SelectionMapping mapping, FormatGroup segments) {
        this.mapping = mapping;
        this.segments = segments;
    }

    @Override
    public final int indexOf(int index) {
        return mapping.indexOf(index);
    }

    @Override
    public final int getIndexInGroup(int index) {
        return mapping.getIndexInGroup(index);
    }

    @Override
    public final FormatGroup getGroup() {
        return segments;
    }

    @Override
    public final int getCount() {
        return mapping.getCount();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SegmentLookup)) {
            return false;
        }
        SegmentLookup other = (SegmentLookup) o;
        return mapping.equals(other.mapping) && segments.equals(other.segments);
    }

    @Override
    public final TrackFormat getFormat(int index) {
        // The index from the wrapped mapping must lie within segments.formats, otherwise
        // ArrayIndexOutOfBoundsException is thrown.
        return segments.formats[getIndexInGroup(index)];
    }

    @Override
    public final int hashCode() {
        // Seeds with 527, which is 17 times 31, then mixes in segments and mapping. Since equals
        // compares the same two fields, equal objects get equal hashes.
        return ((527 + segments.hashCode()) * 31) + mapping.hashCode();
    }

    @Override
    public final int getSelectedIndexInGroup() {
        return mapping.getSelectedIndexInGroup();
    }

    @Override
    public final TrackFormat getSelectedFormat() {
        return segments.formats[mapping.getSelectedIndexInGroup()];
    }
}
