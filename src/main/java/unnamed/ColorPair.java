package unnamed;

import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

/** A system bar's scrim colours in light and dark mode, and how to tell which mode is on. */
public final class ColorPair {
    public final int lightScrim;
    public final int darkScrim;
    /**
     * Decides which scrim applies, for example a ColorModeFunction.
     */
    public final Function1<Resources, Boolean> detectDarkMode;

    public ColorPair(int lightScrim, int darkScrim, Function1<Resources, Boolean> detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.detectDarkMode = detectDarkMode;
    }

    /**
     * The caller works out isDark, usually with detectDarkMode.
     */
    public int getScrim(boolean isDark) {
        return isDark ? darkScrim : lightScrim;
    }
}
