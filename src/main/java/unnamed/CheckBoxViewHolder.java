package unnamed;

import android.widget.CheckBox;

/** The view of a check box row. */
public final class CheckBoxViewHolder {
    /**
     * Starts null until the holder is filled from its row's view.
     */
    public CheckBox checkbox;
}
