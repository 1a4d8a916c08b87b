package unnamed;

/**
 * The app configuration's settings part (AppConfig.settings).
 */
public final class ConfigSettings {
}
