/*
 * Cancels the dialog the button belongs to, whatever button index it reports, so the dialog's
 * cancel handling runs.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button that cancels its dialog.
 */
public final class CancelListener implements DialogInterface.OnClickListener {
    public final byte kind;

    public CancelListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
