package unnamed;

/** A dropdown that a click closes. */
public interface DropdownController {
    /**
     * Closes the dropdown when a click lands.
     */
    void hide();
}
