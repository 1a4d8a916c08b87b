package unnamed;

public class LineIterable {
}
