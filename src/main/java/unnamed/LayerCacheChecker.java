package unnamed;

/**
 * Checks the local tile cache of a layer.
 */
public interface LayerCacheChecker {
}
