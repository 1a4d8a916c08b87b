package unnamed;

/**
 * Asks the map to show where imported items are.
 */
public interface MapPositionRequest {
}
