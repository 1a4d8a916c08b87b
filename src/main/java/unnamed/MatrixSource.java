package unnamed;

/** The row of a solver that a goal variable accessor reads from. */
public interface MatrixSource {
}
