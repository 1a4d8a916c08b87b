package unnamed;

/** A drawing scope: its size and transform. */
public class Matrix2 {
}
