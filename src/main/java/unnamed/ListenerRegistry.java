package unnamed;

/**
 * A store that keeps listeners to its changes.
 */
public interface ListenerRegistry {
}
