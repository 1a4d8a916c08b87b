package unnamed;

/** A screen's settings bound to its current layout. */
public final class SettingsBinding {
    public final LayoutInfo layout;
    public final ScreenSettings settings;

    /**
     * Both values are stored as given; neither is checked for null.
     */
    public SettingsBinding(LayoutInfo layout, ScreenSettings settings) {
        this.layout = layout;
        this.settings = settings;
    }
}
