package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of an imported feature row. */
public final class FeatureViewHolder {
    public final ImageView icon;
    public final TextView name;

    /**
     * The views are kept as given, for reuse with the row.
     */
    public FeatureViewHolder(ImageView icon, TextView name) {
        this.icon = icon;
        this.name = name;
    }
}
