package unnamed;

/** A feature found in imported data: its title, whether it is picked and whether it is shown bold. */
public final class FeatureItem {
    public final String title;
    public boolean checked;
    public final boolean bold;

    public FeatureItem(String title, boolean checked, boolean bold) {
        this.title = title;
        // checked is the only mutable field; it changes as the user picks.
        this.checked = checked;
        this.bold = bold;
    }
}
