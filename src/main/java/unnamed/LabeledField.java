package unnamed;

import android.widget.EditText;

/** A labelled password field; its eye button shows or masks the text (ClickDispatcher kind 23). */
public abstract class LabeledField {
    /**
     * The field whose text the eye button shows or masks.
     */
    public EditText passwordField;

    /** Shows the field's new state (eye icon). */
    public abstract void updateState();
}
