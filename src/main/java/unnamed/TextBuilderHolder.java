package unnamed;

/** Something that may hold text being built. */
public class TextBuilderHolder {
}
