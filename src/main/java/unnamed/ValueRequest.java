package unnamed;

/**
 * What a value is asked for with.
 */
public interface ValueRequest {
}
