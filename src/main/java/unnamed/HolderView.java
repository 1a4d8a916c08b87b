/*
 * Mutable holder for one waypoint row's image and text views. Nothing here sets them, and getIcon
 * only returns the icon field.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of a waypoint list row. */
public final class HolderView {
    public ImageView icon;
    public TextView name;
    public TextView desc;
    public TextView time;
    public TextView dist;
    public TextView coord;
    public TextView elev;
    public ImageView iconCloud;

    public ImageView getIcon() {
        return icon;
    }
}
