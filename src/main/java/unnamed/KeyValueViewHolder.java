/*
 * Holds a list row's key and value text views, looked up once when the holder is made, so binding
 * can set both texts without searching the row again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miberen.sovietmaps.free.R;

/** A key/value row. */
public final class KeyValueViewHolder extends RecyclerView.ViewHolder {
    public final TextView keyView;
    public final TextView valueView;

    public KeyValueViewHolder(View view) {
        super(view);
        keyView = view.findViewById(R.id.tv_key);
        valueView = view.findViewById(R.id.tv_value);
    }
}
