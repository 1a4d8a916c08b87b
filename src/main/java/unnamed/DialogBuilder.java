/*
 * Holds a DialogParams that callers fill in after construction; create then copies its context,
 * title, icon, message and both buttons into a platform AlertDialog.Builder.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Builds an alert dialog from the {@link DialogParams} its caller fills in.
 */
public final class DialogBuilder {
    public final DialogParams params;

    public DialogBuilder(Context context) {
        params = new DialogParams(context);
    }

    public AlertDialog create() {
        // Params are read at call time, so each call builds a new dialog from the current values,
        // and changes made afterwards do not reach dialogs already built.
        return new AlertDialog.Builder(params.context)
                .setTitle(params.title)
                .setIcon(params.iconId)
                .setMessage(params.message)
                .setPositiveButton(params.positiveButtonText, params.positiveButtonListener)
                .setNegativeButton(params.negativeButtonText, params.negativeButtonListener)
                .create();
    }
}
