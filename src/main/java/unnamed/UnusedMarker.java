package unnamed;

/**
 * A companion object that holds no members.
 */
public class UnusedMarker {
}
