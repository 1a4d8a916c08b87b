package unnamed;

public class MoveAbs {
}
