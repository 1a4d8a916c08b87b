package unnamed;

/** A panel's menu opened or closed. */
public interface ItemSelectListener {
    /**
     * Told when the panel's menu opens; the returned flag goes back to the caller.
     */
    boolean onMenuOpened(Event menu);

    /**
     * The flag tells whether every open menu is closing, not just this one.
     */
    void dispatchMenuItem(Event menu, boolean allMenusAreClosing);
}
