package unnamed;

public class Matrix2 {
}
