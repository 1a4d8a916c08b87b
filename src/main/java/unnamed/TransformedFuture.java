package unnamed;

public class TransformedFuture {
}
