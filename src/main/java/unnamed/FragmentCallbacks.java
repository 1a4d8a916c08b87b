package unnamed;

import android.content.Intent;

/**
 * Hears the buttons of a {@link MessageDialogFragment}: each call carries the "action" code the
 * dialog was given, so one host can tell its dialogs apart.
 */
public interface FragmentCallbacks {
    /** The positive button; data is the dialog's "returnData" (or null). */
    void onDialogResult(int action, Intent data);

    /** The negative button. */
    default void onDialogNegative(int action) {
    }

    /** The dialog was closed without a button (back key, touch outside). */
    default void onDialogDismissed(int action) {
    }

    /** A hosted list's item count changed. */
    default void onItemChanged(int count) {
    }

    /** A hosted list's item was picked. */
    default void onItemSelected(int position) {
    }
}
