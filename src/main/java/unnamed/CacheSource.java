package unnamed;

/**
 * What a route cache is made from (DispatchTask kind 4).
 */
public interface CacheSource {
}
