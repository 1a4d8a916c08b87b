package unnamed;

/** What a wrapper stands for. */
public class WrapperTarget {
}
