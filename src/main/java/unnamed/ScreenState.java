package unnamed;

/** A screen's model, settings and their binding to the layout. */
public final class ScreenState {
    public final ScreenModel model;
    public final ScreenSettings settings;
    public final SettingsBinding binding;

    /**
     * Stored as given; none is checked for null.
     */
    public ScreenState(ScreenModel model, ScreenSettings settings, SettingsBinding binding) {
        this.model = model;
        this.settings = settings;
        this.binding = binding;
    }
}
