/*
 * Immutable text-field state: styled text, a packed selection and an optional packed composition
 * range. Both ranges are passed through TextRangeUtils.constrain with the text length when built.
 * The static a copies a value part by part under a bit mask, and the string constructor builds one
 * from plain text. equals and hashCode cover all three parts.
 */
package unnamed;

public final class TextFieldValue {
    public final SelectionRange composition;

    public final StyledText a;
    public final long selection;

    public TextFieldValue(StyledText styledText, long selectionValue, SelectionRange range) {
        this.a = styledText;
        // Ranges are adjusted here once, so equals and hashCode always see the constrained values.
        this.selection = TextRangeUtils.constrain(styledText.text.length(), selectionValue);
        SelectionRange constrained;
        if (range != null) {
            long packed = range.packedValue;
            long limited = TextRangeUtils.constrain(styledText.text.length(), packed);
            constrained = new SelectionRange(limited);
        } else {
            constrained = null;
        }
        this.composition = constrained;
    }

    /**
     * Mask bits choose what to keep from textFieldValue: 1 keeps its text, 2 its selection and 4
     * its composition. Without bit 4 the composition becomes null. Example: mask 3 keeps the text
     * and selection and drops the composition.
     */
    public static TextFieldValue a(TextFieldValue textFieldValue, StyledText styledText, long selectionValue, int mask) {
        if ((mask & 1) != 0) {
            styledText = textFieldValue.a;
        }
        if ((mask & 2) != 0) {
            selectionValue = textFieldValue.selection;
        }
        SelectionRange range = (mask & 4) != 0 ? textFieldValue.composition : null;
        textFieldValue.getClass();
        return new TextFieldValue(styledText, selectionValue, range);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextFieldValue)) {
            return false;
        }
        TextFieldValue textFieldValue = (TextFieldValue) obj;
        long otherSelection = textFieldValue.selection;
        // The selection is compared as a packed long, while composition and text go through
        // Checks.areEqual.
        return SelectionRange.equalsPacked(this.selection, otherSelection) && Checks.areEqual(this.composition, textFieldValue.composition) && Checks.areEqual(this.a, textFieldValue.a);
    }

    @Override
    public final int hashCode() {
        int textHash = this.a.hashCode() * 31;
        int marker = SelectionRange.MARKER;
        // Text hash times 31 is combined with the selection by hashLong, then the composition's
        // long hash is added, or 0 when there is none.
        int b = StringFormatter.hashLong(textHash, 31, this.selection);
        SelectionRange range = this.composition;
        return b + (range != null ? Long.hashCode(range.packedValue) : 0);
    }

    @Override
    public final String toString() {
        return "TextFieldValue(text='" + this.a + "', selection=" + ((Object) SelectionRange.describe(this.selection)) + ", composition=" + this.composition + ')';
    }

    public TextFieldValue(int mask, long selectionValue, String text) {
        // Bit 1 ignores text and uses an empty one, and bit 2 uses SelectionRange.EMPTY instead of
        // selectionValue. The composition is always null.
        this(new StyledText((mask & 1) != 0 ? "" : text), (mask & 2) != 0 ? SelectionRange.EMPTY : selectionValue, (SelectionRange) null);
    }
}
