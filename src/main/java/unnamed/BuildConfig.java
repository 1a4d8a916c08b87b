package unnamed;

/**
 * The build's constants as the Android build writes them; this build is a release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
