package unnamed;

/** One file of a font family. */
public class FontFile {
}
