package unnamed;

/** Takes part in nested scrolling. */
public class ScrollConnection {
}
