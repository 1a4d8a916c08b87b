package unnamed;

/** A value or expression of a script. */
public interface Expression {
}
