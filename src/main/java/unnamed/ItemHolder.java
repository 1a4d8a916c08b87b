package unnamed;

import android.widget.CheckedTextView;
import android.widget.TextView;

import com.miberen.mapapp.ui.MapLegendView;

/**
 * The views of a legend item row: its symbol and its name.
 */
public final class ItemHolder {
    public MapLegendView legendView;
    /**
     * Shows the item's name beside the legend symbol.
     */
    public TextView label;

    public MapLegendView getLegendView() {
        return legendView;
    }
}
