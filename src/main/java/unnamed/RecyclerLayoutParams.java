/*
 * RecyclerView layout params carrying one extra spanInfo field. Each constructor only forwards to
 * the matching base constructor, for sizes, XML attributes or copied params.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLayoutParams extends RecyclerView.LayoutParams {
    public androidx.recyclerview.widget.r spanInfo;

    public RecyclerLayoutParams(int width, int height) {
        super(width, height);
    }

    public RecyclerLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public RecyclerLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
