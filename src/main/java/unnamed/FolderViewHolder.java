package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of a folder row. */
public final class FolderViewHolder {
    /**
     * Holds the row's views so that rebinding a row needs no view lookups.
     */
    public ImageView icon;
    public TextView name;
}
