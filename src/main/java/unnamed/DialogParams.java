/*
 * Holds a dialog's title, icon, message and two buttons with their click listeners as plain public
 * fields; only the context is fixed at construction, and the rest start null or 0 until set.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * What a {@link DialogBuilder} puts into its dialog.
 */
public final class DialogParams {
    public final Context context;
    public CharSequence title;
    public int iconId;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;

    public DialogParams(Context context) {
        this.context = context;
    }
}
