/*
 * Context menu entry holding a label, an int icon and a menu action, next to the key passed to the
 * superclass.
 */
package unnamed;

public final class TextContextMenuItem extends ContextMenuComponent {
    public final String label;
    public final int leadingIcon;
    public final MenuAction action;

    public TextContextMenuItem(final Object key, final String label, final int leadingIcon, final MenuAction action) {
        super(key);
        this.label = label;
        this.leadingIcon = leadingIcon;
        this.action = action;
    }

    @Override
    public final String toString() {
        // The action is left out of the string; the icon value and the closing parenthesis go
        // through PaintFactory.finish.
        return PaintFactory.finish(new StringBuilder("TextContextMenuItem(key=").append(key).append(", label=\"").append(label)
                .append("\", leadingIcon="), leadingIcon, ')');
    }
}
