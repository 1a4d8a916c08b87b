package unnamed;

/**
 * Opens the manage layers screen.
 */
public interface NavigationListener {
    /**
     * Takes no argument; the implementer decides how the screen opens.
     */
    void openManageLayers();
}
