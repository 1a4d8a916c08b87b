package unnamed;

import kotlin.jvm.functions.Function2;

/** A screen's frame: its top bar, then its content, then its bottom bar. */
public final class Scaffolds {
    private Scaffolds() {
    }

    public static void scaffold(Function2 topBar, Object modifier, Function2 content, Function2 bottomBar, float elevation,
            Object containerColor, Object contentColor, Composer composer, int changed, int defaults) {
        composer.startReplaceGroup(-1219521777);
        if (topBar != null) {
            topBar.invoke(composer, 0);
        }
        if (content != null) {
            content.invoke(composer, 0);
        }
        if (bottomBar != null) {
            bottomBar.invoke(composer, 0);
        }
        composer.endReplaceGroup(false);
    }
}
