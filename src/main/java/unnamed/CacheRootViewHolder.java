/*
 * Looks up a cache root row's four text views once, so binding a reused row sets them without
 * searching the layout again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.miberen.sovietmaps.free.R;

/** The views of a cache root row. */
public final class CacheRootViewHolder {
    public final TextView nameView;
    public final TextView sizeView;
    public final TextView pathView;
    public final TextView activeView;

    public CacheRootViewHolder(View row) {
        // An id that is absent from the row gives null.
        this.nameView = row.findViewById(R.id.tv_name);
        this.sizeView = row.findViewById(R.id.tv_size);
        this.pathView = row.findViewById(R.id.tv_path);
        this.activeView = row.findViewById(R.id.tv_active);
    }
}
