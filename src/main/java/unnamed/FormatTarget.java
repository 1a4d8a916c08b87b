package unnamed;

import kotlin.reflect.KClass;

/**
 * What an add-map button opens: a screen by its class, or the add-map assistant picking a file of
 * one format (the format's request code).
 */
public final class FormatTarget {
    public final int requestCode;
    public final KClass<?> screen;

    /**
     * Targets the file-picking assistant. There is no screen.
     */
    public FormatTarget(int requestCode) {
        this.requestCode = requestCode;
        this.screen = null;
    }

    /**
     * Targets a screen. The request code stays 0.
     */
    public FormatTarget(KClass<?> screen) {
        this.requestCode = 0;
        this.screen = screen;
    }
}
