package unnamed;

/** Text as the screens compose it: one text node with the text and its colour. */
public final class TextKt {
    private TextKt() {
    }

    /** The node a Text call emits. */
    public static final class TextNode {
        public final String text;
        public final Object color;

        public TextNode(String text, Object color) {
            this.text = text;
            this.color = color;
        }
    }

    public static void Text(String text, Modifier modifier, long color, long fontSize, Object style, long letterSpacing,
            Object decoration, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
            Object onLayout, Composer composer, int changed, int changed1, int defaults) {
        Object colour = style != null ? style : Long.valueOf(color);
        composer.nodes.add(new TextNode(text, colour));
    }
}
