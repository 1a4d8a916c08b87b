package unnamed;

import android.widget.TextView;

/** A label row whose submitted text goes to its listener. */
public class LabelTextHolder {
    public TextView inputView;
    /**
     * Receives the text submitted from inputView.
     */
    public ListAdapter2 listener;
}
