/*
 * Updates the start screen from each value it receives, read by its kind: kinds 0 and 1 fill the
 * progress bar and text, and any other kind takes the value as the init result. A result other
 * than Ok opens a MessageDialogFragment whose arguments carry action 1 or 2.
 */
package unnamed;

import android.os.Bundle;

import com.miberen.mapapp.MapAppStartActivity2;
import com.miberen.sovietmaps.free.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Follows the start's view model by kind: 0 the progress, 1 the progress message, 2 the init
 * result (opens the map, or warns of low space (action 1) or an unwritable cache (action 2)).
 */
public final class StartObserver implements Function1<Object, Unit> {
    public final MapAppStartActivity2 activity;
    public final byte kind;

    public StartObserver(MapAppStartActivity2 activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        switch (kind) {
            case 0:
                // The value must be an Integer here, and a String for kind 1, or the cast throws.
                activity.progressBar.setProgress((Integer) value);
                break;
            case 1:
                activity.progressText.setText((String) value);
                break;
            default:
                if (value == CacheStatus.Ok) {
                    activity.startMapActivity();
                } else if (value == CacheStatus.WarningLowMemory) {
                    showWarning(R.string.dlg_wrn_sdcard_space_title, R.string.dlg_wrn_sdcard_space_msg, R.string.exit, 1);
                } else {
                    // Any result other than Ok or WarningLowMemory, null included, gets the
                    // unwritable-cache warning.
                    showWarning(R.string.dlg_wrn_sdcard_title, R.string.dlg_wrn_sdcard_msg, R.string.set, 2);
                }
                break;
        }
        return Unit.INSTANCE;
    }

    private void showWarning(int title, int msg, int positive, int action) {
        Bundle args = new Bundle();
        args.putString("title", activity.getString(title));
        args.putString("msg", activity.getString(msg));
        args.putString("bt.pos.txt", activity.getString(positive));
        // Every warning offers continuing anyway as its negative button.
        args.putString("bt.neg.txt", activity.getString(R.string.continue_anyway));
        args.putInt("action", action);
        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "dialog");
    }
}
