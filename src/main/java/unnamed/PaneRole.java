package unnamed;

/** The three panes of an adaptive scaffold. */
public enum PaneRole {
    Primary,
    Secondary,
    Tertiary
}
