package unnamed;

import android.os.Bundle;

/** Hears the texts entered in a {@link TextInputDialogFragment}. */
public interface TextInputDialogListener {
    /** texts holds one entry per field, in the order of the dialog's "text.hints"; extras are its arguments. */
    void onTextInputResult(int action, String[] texts, Bundle extras);
}
