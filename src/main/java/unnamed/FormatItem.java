package unnamed;

/**
 * One button of the add-map dialog: its label, the feature flag that shows it and what it opens
 * (no target: the local tile folder screen).
 */
public final class FormatItem {
    public final String label;
    public final int flag;
    /**
     * Not final, so it is set after construction. Null opens the local tile folder screen.
     */
    public FormatTarget target;

    public FormatItem(String label, int flag) {
        this.label = label;
        this.flag = flag;
    }
}
