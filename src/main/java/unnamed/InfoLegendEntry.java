package unnamed;

import android.content.Context;

/**
 * A legend entry with an information text (HTML) and an optional link.
 */
public final class InfoLegendEntry extends LegendEntry {
    public final String text;
    /**
     * May be null when the entry has no link.
     */
    public final String url;

    public InfoLegendEntry(String text, String url) {
        this.text = text;
        this.url = url;
    }

    @Override
    public String getText(Context context) {
        // Returns the stored HTML as it is, whatever the context.
        return text;
    }
}
