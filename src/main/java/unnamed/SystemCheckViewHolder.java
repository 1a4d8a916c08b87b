package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/** The views of a system check cell. */
public final class SystemCheckViewHolder {
    public TextView tvLabel;
    public TextView tvTook;
    public ViewSwitcher viewswitcher;
    /**
     * Set when the cell is made; null until then.
     */
    public View viewIcon;
}
