/*
 * Looks up a coordinate row's name and value text views once, by the tv_name and tv_value ids, and
 * keeps them for binding the row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.miberen.sovietmaps.free.R;

/** The views of a coordinate row. */
public final class CoordinateViewHolder {
    public final TextView nameView;
    public final TextView valueView;

    public CoordinateViewHolder(View row) {
        this.nameView = row.findViewById(R.id.tv_name);
        this.valueView = row.findViewById(R.id.tv_value);
    }
}
