/*
 * A click listener that dismisses its dialog. Kind 0 first calls Q on the dialog. Any other kind
 * first sets b on the dialog's handler and removes its messages with code 0, so queued work does
 * not run after dismissal.
 */
package unnamed;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final byte kind;
    public final ck5 dialog;

    public DialogDismissListener(ck5 dialog, byte kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte kind = this.kind;
        ck5 dialog = this.dialog;
        switch (kind) {
            case 0:
                dialog.Q();
                dialog.dismiss();
                return;
            default:
                bk5 handler = dialog.g;
                // The handler may be null, and then the dialog is only dismissed.
                if (handler != null) {
                    handler.b = true;
                    handler.removeMessages(0);
                }
                dialog.dismiss();
                return;
        }
    }
}
