/*
 * Answers whether the given resources' configuration is in night mode.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

/** Kind 13: whether the resources' configuration is in night (dark) mode. */
public final class ColorModeFunction implements Function1<Resources, Boolean> {
    public final byte kind;

    public ColorModeFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Resources resources) {
        // The mask keeps only the night bits of uiMode, so bits such as the UI type don't affect
        // the test; a NIGHT_UNDEFINED mode counts as not dark.
        return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
