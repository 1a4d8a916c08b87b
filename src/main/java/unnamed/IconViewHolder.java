/*
 * RecyclerView holder that looks up the cell's image view by R.id.iv_icon once, at construction,
 * and keeps it in iconView.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miberen.sovietmaps.free.R;

/** A cell of the icon grid. */
public final class IconViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;

    public IconViewHolder(View view) {
        super(view);
        iconView = view.findViewById(R.id.iv_icon);
    }
}
