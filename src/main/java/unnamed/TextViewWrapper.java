package unnamed;

import android.widget.TextView;

/** Holds a text view for the code that fills it later. */
public final class TextViewWrapper {
    /**
     * Fixed at construction; only the view's contents change later.
     */
    public final TextView view;

    public TextViewWrapper(TextView view) {
        this.view = view;
    }
}
