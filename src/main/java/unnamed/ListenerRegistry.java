package unnamed;

/** A store that keeps listeners to its changes (tracks, routes, waypoints, shapes, data sets). */
public interface ListenerRegistry {
}
