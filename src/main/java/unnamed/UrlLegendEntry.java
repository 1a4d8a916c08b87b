package unnamed;

import android.content.Context;

/**
 * A legend entry that opens its link (the layer's legend page or source).
 */
public final class UrlLegendEntry extends LegendEntry {
    public final String label;
    public final String url;

    public UrlLegendEntry(String label, String url) {
        this.label = label;
        this.url = url;
    }

    @Override
    public String getText(Context context) {
        // Only the label is shown. The url is kept for opening the link.
        return label;
    }
}
