package unnamed;

/** Hears a window's panel menu open and close. */
public interface MenuHost {
    void onMenuClosed(Event menu, boolean allMenusAreClosing);

    boolean onMenuOpened(Event menu);
}
