package unnamed;

/** A text some overlay's work reports: its text and its detail line. */
public final class TextResult {
    /**
     * The overlay that reported it. text may carry spans, while detail is a plain string.
     */
    public final Overlay source;
    public final CharSequence text;
    public final String detail;

    public TextResult(Overlay source, CharSequence text, String detail) {
        this.source = source;
        this.text = text;
        this.detail = detail;
    }

    public CharSequence getText() {
        return text;
    }

    public String getDetail() {
        return detail;
    }
}
