package unnamed;

/**
 * Told when a layer needs its overlay reloaded.
 */
public interface OverlayListener {
}
