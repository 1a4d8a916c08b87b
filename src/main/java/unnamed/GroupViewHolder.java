package unnamed;

import android.widget.TextView;

/**
 * The views of a legend group row: title and description.
 */
public final class GroupViewHolder {
    /**
     * Both views stay null until the holder is filled.
     */
    public TextView title;
    public TextView description;
}
