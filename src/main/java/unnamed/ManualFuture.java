package unnamed;

public class ManualFuture {
}
