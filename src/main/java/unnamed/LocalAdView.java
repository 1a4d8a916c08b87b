package unnamed;

/**
 * An ad view handed out as a local value.
 */
public interface LocalAdView {
}
