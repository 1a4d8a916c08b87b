package unnamed;

import android.widget.TextView;

/**
 * The views of a legend text row: its text, and (as in OpacityHolder) its opacity controls.
 */
public final class TextHolder extends DualListConfig {
    /**
     * The row's label; the opacity views come from DualListConfig.
     */
    public TextView text;
}
