package unnamed;

import android.widget.EditText;

/** A search field; clearing it (ClickDispatcher kind 8) runs the search again. */
public abstract class SearchFieldHolder {
    /**
     * Null until assigned; this class never sets it.
     */
    public EditText input;

    public abstract void update();
}
