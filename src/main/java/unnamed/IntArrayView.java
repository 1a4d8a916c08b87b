package unnamed;

public class IntArrayView {
}
