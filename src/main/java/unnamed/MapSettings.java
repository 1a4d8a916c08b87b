package unnamed;

/** The map's settings as the settings loaders fill them. */
public final class MapSettings {
}
