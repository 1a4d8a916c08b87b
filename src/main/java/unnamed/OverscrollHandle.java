package unnamed;

/** The overscroll effect of a scrolling container. */
public class OverscrollHandle {
}
