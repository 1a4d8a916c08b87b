package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

/**
 * A SelectionDialog that confirms by itself: with "timed" set, the positive button counts down
 * SECONDS with the "autoCloseResId" text and then confirms the checked values and closes.
 */
public final class TimedSelectionDialog extends SelectionDialog {
    public static final int SECONDS = 10;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The countdown shows 10 down to 1, and the next tick after 1 confirms, about ten seconds
     * after start.
     */
    public int remaining = SECONDS;

    @Override
    public void onStart() {
        super.onStart();
        if (requireArguments().getBoolean("timed", false)) {
            // The tick is posted, so the first one runs after onStart returns.
            handler.post(this::tick);
        }
    }

    @Override
    public void onStop() {
        // This stops the countdown. remaining isn't reset, so a restart carries on from where it
        // stopped.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    public final void tick() {
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null) {
            return;
        }
        if (remaining <= 0) {
            confirm();
            dismissAllowingStateLoss();
            return;
        }
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positive != null) {
            positive.setText(getString(requireArguments().getInt("autoCloseResId"), remaining));
        }
        remaining--;
        handler.postDelayed(this::tick, 1000L);
    }
}
