package unnamed;

/** Text and size to lay out. */
public final class LayoutSpec {
    /**
     * Both fields are final, so a spec never changes after construction.
     */
    public final String text;
    public final float textSize;

    public LayoutSpec(String text, float textSize) {
        this.text = text;
        this.textSize = textSize;
    }
}
