package unnamed;

/**
 * Marks the screens that host the app's dialog and wizard fragments; nothing is called through
 * this type itself.
 */
public interface FragmentCallbacks {
}
