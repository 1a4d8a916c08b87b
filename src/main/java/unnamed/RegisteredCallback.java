package unnamed;

/**
 * A callback held in {@link CallbackRegistry}.
 */
public interface RegisteredCallback {
}
