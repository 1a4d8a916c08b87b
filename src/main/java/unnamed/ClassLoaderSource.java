package unnamed;

/**
 * A class loader whose roots (folders and jars) DispatchTask kind 12 lists as file systems.
 */
public final class ClassLoaderSource {
    /** Where a jar root's entries stand inside it. */
    public static final SourcePath archiveSource = new SourcePath(SourcePath.SEPARATOR);

    /**
     * Both are set once at construction; archiveSource is shared by every jar root.
     */
    public final ClassLoader loader;
    public final ComponentFactory factory;

    public ClassLoaderSource(ClassLoader loader, ComponentFactory factory) {
        this.loader = loader;
        this.factory = factory;
    }
}
