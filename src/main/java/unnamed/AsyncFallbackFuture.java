package unnamed;

public class AsyncFallbackFuture {
}
