package unnamed;

public class PendingStart {
}
