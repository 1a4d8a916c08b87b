package unnamed;

/** A value handed along a chain of listeners. */
public class Value {
}
