package unnamed;

public class WrapperTarget {
}
