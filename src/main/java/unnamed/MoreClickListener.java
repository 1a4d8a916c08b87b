/*
 * Builds a popup menu anchored on the given view each time the button is clicked, with three items
 * whose ids 0, 1 and 2 map to the fragment's surface, road-class and instructions sections.
 * Choosing an item flips that section between expanded and collapsed and reports the new state to
 * the section's listener.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.miberen.mapapp.view.ExpandableTitledLinearLayout;
import com.miberen.sovietmaps.free.R;

/**
 * Kind 4: the route panel's "more" button opens a menu of the results panel's sections
 * (surface, road classes, instructions); picking one opens or closes it.
 */
public final class MoreClickListener implements View.OnClickListener {
    public final Context context;
    public final View anchor;
    public final CalcRouteOnMapFragment fragment;
    public final byte kind;

    public MoreClickListener(Context context, View anchor, CalcRouteOnMapFragment fragment, byte kind) {
        this.context = context;
        this.anchor = anchor;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(context, anchor);
        Menu menu = popup.getMenu();
        menu.add(0, 0, 0, R.string.surface);
        menu.add(0, 1, 1, R.string.road_classes);
        menu.add(0, 2, 2, R.string.instructions);
        popup.setOnMenuItemClickListener(item -> {
            // Ids 0 and 1 pick surface and road classes; any other id falls to instructions. A
            // section the fragment has not set (null) is left alone.
            ExpandableTitledLinearLayout section = item.getItemId() == 0 ? fragment.expandableSurfaceView
                    : item.getItemId() == 1 ? fragment.expandableRoadClassesView : fragment.expandableInstructionsView;
            if (section != null) {
                boolean expand = !section.getExpanded();
                section.setExpanded(expand);
                // The listener is told the new expanded state here; a section without a listener
                // is only toggled.
                if (section.listener != null) {
                    section.listener.onChanged(expand);
                }
            }
            // Returning true marks the menu click as handled.
            return true;
        });
        popup.show();
    }
}
