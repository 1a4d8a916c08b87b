package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miberen.sovietmaps.free.R;

/**
 * Inflates a layout and makes its binding (data binding's generated mapper): the wizard's name
 * page is the one bound layout.
 */
public final class BindingInflater {
    private BindingInflater() {
    }

    public static Object inflate(LayoutInflater inflater, int layoutId, ViewGroup parent) {
        // attachToRoot is false, so the caller adds the view to parent itself.
        View view = inflater.inflate(layoutId, parent, false);
        if (layoutId == R.layout.frag_add_tiled_online_layer_name) {
            return new FragAddTiledOnlineLayerNameBindingImpl(view);
        }
        // Any other layout id throws, after it has already been inflated.
        throw new IllegalArgumentException("no binding for layout " + layoutId);
    }
}
