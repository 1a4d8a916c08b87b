/*
 * Handles alert dialog button clicks by kind. Only kind 3 acts, whichever button was pressed. It
 * finds the ManageLayersListFragmentActivity behind the dialog's context and launches a
 * ResetLayersBlock in a new IO scope.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.app.Dialog;

import com.miberen.mapapp.ManageLayersListFragmentActivity;

/**
 * Button clicks of plain alert dialogs, by kind: 3 the manage-layers screen's "reset the layers?"
 * confirmation resets them.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    private final byte kind;

    public DialogClickListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every other kind ignores the click.
        if (kind != 3) {
            return;
        }
        Context ctx = ((Dialog) dialog).getContext();
        // A dialog's context can be a wrapper, such as a theme wrapper, around the activity, so
        // base contexts are unwrapped until the activity or a non-wrapper is reached.
        while (ctx instanceof ContextWrapper && !(ctx instanceof ManageLayersListFragmentActivity)) {
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        // If no such activity turns up, the click does nothing.
        if (ctx instanceof ManageLayersListFragmentActivity) {
            ManageLayersListFragmentActivity activity = (ManageLayersListFragmentActivity) ctx;
            // The reset runs in a scope created here on the IO dispatcher, not in a scope owned by
            // the activity.
            CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.io), null,
                    new ResetLayersBlock(activity, LayerFactory.Companion.get(activity), AppUtils.getCacheRoot(activity), null, (byte) 25), 3);
        }
    }
}
