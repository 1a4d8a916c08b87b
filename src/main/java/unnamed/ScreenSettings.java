package unnamed;

/** A screen's settings. */
public final class ScreenSettings {
}
