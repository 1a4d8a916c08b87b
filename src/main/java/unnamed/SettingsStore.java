package unnamed;

/** Where the map's settings are read from. */
public final class SettingsStore {
}
