package unnamed;

/**
 * The app configuration's module part (AppConfig.module).
 */
public final class ConfigModule {
}
