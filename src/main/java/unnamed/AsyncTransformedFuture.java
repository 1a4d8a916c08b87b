package unnamed;

public class AsyncTransformedFuture {
}
