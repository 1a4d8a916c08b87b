package unnamed;

/** One element of a composite source. */
public class SourceElement {
}
