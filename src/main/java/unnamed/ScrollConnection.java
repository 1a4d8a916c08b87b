package unnamed;

public class ScrollConnection {
}
