package unnamed;

public class CheckedFuture {
}
