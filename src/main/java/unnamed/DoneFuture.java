package unnamed;

public class DoneFuture {
}
