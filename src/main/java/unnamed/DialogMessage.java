package unnamed;

/**
 * Receives the messages a layer reports while its settings are applied.
 */
public interface DialogMessage {
}
