package unnamed;

public class DeadlineFuture {
}
