package unnamed;

public class FallbackFuture {
}
