package unnamed;

/** A popup menu's state: the listener its items' clicks go to (may be null). */
public final class PopupMenuController {
    /**
     * Check it for null before passing a click on.
     */
    public MenuItemClickListener menuItemClickListener;
}
