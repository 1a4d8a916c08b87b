package unnamed;

import android.widget.TextView;

/** An input row whose entered text goes to its listener. */
public class ItemTextHolder {
    public TextView inputView;
    /**
     * Receives the text entered in inputView.
     */
    public ListAdapter2 listener;
}
