/*
 * Copies the left and top edges of a RecyclerView item's view into two mutable fields.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemPosition {
    public int left;
    public int top;

    public final void captureBounds(RecyclerView.ViewHolder vh) {
        View itemView = vh.itemView;
        left = itemView.getLeft();
        top = itemView.getTop();
        itemView.getRight();
        itemView.getBottom();
    }
}
