package unnamed;

/** An entry of a text field's context menu, under its key. */
public abstract class ContextMenuComponent {
    /**
     * Identifies the entry within the menu.
     */
    public final Object key;

    public ContextMenuComponent(Object key) {
        this.key = key;
    }
}
