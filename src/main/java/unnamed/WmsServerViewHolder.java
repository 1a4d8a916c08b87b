package unnamed;

import android.widget.TextView;

/** The views of a WMS server row. */
public final class WmsServerViewHolder {
    /**
     * Both are null until the row's views are looked up and assigned.
     */
    public TextView tvAreaAndRegion;
    public TextView tvTitle;
}
