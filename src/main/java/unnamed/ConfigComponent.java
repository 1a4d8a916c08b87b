package unnamed;

/**
 * The app configuration's component part (AppConfig.component).
 */
public final class ConfigComponent {
}
