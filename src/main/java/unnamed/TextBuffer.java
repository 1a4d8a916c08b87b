package unnamed;

/** A shared text builder. */
public final class TextBuffer {
    /**
     * One static builder for all callers, so text one caller leaves behind is seen by the next.
     */
    public static final StringBuilder builder = new StringBuilder();

    private TextBuffer() {
    }
}
