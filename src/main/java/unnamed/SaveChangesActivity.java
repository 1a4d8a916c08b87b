/*
 * Guards leaving an edit screen. While the dirty flag is clear, a back press finishes at once.
 * Otherwise it shows a save-or-discard question tagged with ACTION_SAVE. The answer comes back
 * through the dialog listener methods, and they act only on that action code, so results of other
 * dialogs are ignored here.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import com.miberen.sovietmaps.free.R;

/**
 * An edit screen: edits mark it dirty, and leaving a dirty screen asks whether to save the
 * changes first (save runs saveChanges, the other button leaves without saving).
 */
public abstract class SaveChangesActivity extends BaseActivity2 implements MessageDialogFragment.Listener {
    /** The save question's action code. */
    public static final int ACTION_SAVE = 1701;
    public boolean dirty;

    public abstract void saveChanges();

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is registered with this activity as its lifecycle owner and enabled from
        // the start, so it handles the back press for as long as the activity lives.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!dirty) {
                    finish();
                    return;
                }
                MessageDialogFragment dialog = new MessageDialogFragment();
                Bundle args = new Bundle();
                args.putString("msg", getString(R.string.qst_save_changes));
                args.putString("bt.pos.txt", getString(R.string.save));
                args.putString("bt.neg.txt", getString(R.string.discard));
                args.putInt("action", ACTION_SAVE);
                dialog.setArguments(args);
                DialogUtils.showDialog(SaveChangesActivity.this, dialog, "dialog");
            }
        });
    }

    /**
     * Saving does not close the screen here; whether it closes afterwards is up to saveChanges.
     */
    @Override
    public void onDialogResult(int action, Intent data) {
        if (action == ACTION_SAVE) {
            saveChanges();
        }
    }

    /**
     * Discard finishes without calling saveChanges, so the edits are lost.
     */
    @Override
    public void onDialogNegative(int action) {
        if (action == ACTION_SAVE) {
            finish();
        }
    }
}
