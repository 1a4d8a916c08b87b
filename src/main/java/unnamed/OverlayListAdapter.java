package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;

/**
 * The tiled overlays page's list: the built-in overlays (first group, locked without the full
 * version) and the user-defined ones.
 */
public final class OverlayListAdapter extends OverlayListViewAdapter {
    public final boolean licensed;

    public OverlayListAdapter(Context context, LayoutInflater inflater, ItemGroups groups, boolean licensed) {
        super(context, inflater, groups.items, groups.flattened);
        this.licensed = licensed;
    }

    @Override
    public boolean isLocked(int groupPosition, Object child) {
        // With the licence nothing is locked. Without it, every row of group 0 is locked, whatever
        // the child.
        return !licensed && groupPosition == 0;
    }
}
