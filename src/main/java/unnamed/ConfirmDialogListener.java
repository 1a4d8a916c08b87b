package unnamed;

import android.content.Intent;

/**
 * A host of confirm dialogs ({@link MessageDialogFragment}) that names its answers by button: the
 * dialog's calls are passed on to these.
 */
public interface ConfirmDialogListener extends FragmentCallbacks {
    void onPositiveButtonClicked(int action, Intent data);

    void onNegativeButtonClicked(int action);

    void onDialogCanceled(int action);

    /**
     * The positive answer brings the result data; the negative one and a dismissal bring only the
     * action.
     */
    @Override
    default void onDialogResult(int action, Intent data) {
        onPositiveButtonClicked(action, data);
    }

    @Override
    default void onDialogNegative(int action) {
        onNegativeButtonClicked(action);
    }

    @Override
    default void onDialogDismissed(int action) {
        onDialogCanceled(action);
    }
}
