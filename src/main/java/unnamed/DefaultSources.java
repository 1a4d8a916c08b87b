package unnamed;

/** The source element every composite source starts with. */
public final class DefaultSources {
    /**
     * One instance, created when the class loads and shared by every user of this field.
     */
    public static final SourceElement primary = new SourceElement();

    private DefaultSources() {
    }
}
