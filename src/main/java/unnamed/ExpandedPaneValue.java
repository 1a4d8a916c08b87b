/*
 * One shared PaneValue named "Expanded"; the private constructor keeps INSTANCE the only one.
 */
package unnamed;

/** A pane shown expanded. */
public final class ExpandedPaneValue extends PaneValue {
    public static final ExpandedPaneValue INSTANCE = new ExpandedPaneValue();

    private ExpandedPaneValue() {
        super("Expanded");
    }
}
