package unnamed;

/** Holds text being built in a string builder. */
public class TextWrapper extends TextBuilderHolder {
    /** The builder of the text. */
    public static final class Text {
        public final StringBuilder builder = new StringBuilder();
    }

    /**
     * Each wrapper owns its builder, unlike the single shared TextBuffer builder.
     */
    public final Text text = new Text();
}
