package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * A message with up to two buttons. Arguments: "title", "msg", "bt.pos.txt", "bt.neg.txt",
 * "bt.pos.visible", "bt.neg.visible" (both shown unless set false), "action" (the code handed
 * back) and "returnData" (an Intent handed back on the positive button). The buttons are told to
 * the target fragment, else the parent fragment, else the activity, whichever is a
 * {@link FragmentCallbacks}; a target fragment that is none gets the positive button as its
 * activity result (its request code, RESULT_OK, "returnData").
 */
public class MessageDialogFragment extends DialogFragment {
    /** A host of message dialogs. */
    public interface Listener extends FragmentCallbacks {
        /**
         * These are no-ops by default, so a host overrides only the buttons it cares about.
         */
        default void onDialogPositive(int action, Intent data) {
        }

        default void onDialogNegative(int action, Intent data) {
        }

        /**
         * A positive button with data arrives here and is forwarded to onDialogPositive.
         */
        @Override
        default void onDialogResult(int action, Intent data) {
            onDialogPositive(action, data);
        }

        @Override
        default void onDialogNegative(int action) {
            // The negative button carries no data, so null is passed.
            onDialogNegative(action, null);
        }
    }

    private int action;
    /**
     * Either button sets this, so onCancel does not also report the same dialog as dismissed.
     */
    private boolean buttonPressed;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments every default applies: action 0, no title, and both buttons shown with
        // OK and Cancel text.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        action = args.getInt("action", 0);
        // This may be null and is then handed on as null.
        final Intent returnData = args.getParcelable("returnData");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        String title = args.getString("title");
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(args.getString("msg"));
        if (args.getBoolean("bt.pos.visible", true)) {
            builder.setPositiveButton(args.getString("bt.pos.txt", getString(android.R.string.ok)),
                    (DialogInterface dialog, int which) -> {
                        buttonPressed = true;
                        FragmentCallbacks listener = listener();
                        if (listener != null) {
                            listener.onDialogResult(action, returnData);
                        } else if (getTargetFragment() != null) {
                            getTargetFragment().onActivityResult(getTargetRequestCode(), android.app.Activity.RESULT_OK, returnData);
                        }
                    });
        }
        if (args.getBoolean("bt.neg.visible", true)) {
            builder.setNegativeButton(args.getString("bt.neg.txt", getString(android.R.string.cancel)),
                    (DialogInterface dialog, int which) -> {
                        buttonPressed = true;
                        FragmentCallbacks listener = listener();
                        if (listener != null) {
                            listener.onDialogNegative(action);
                        }
                    });
        }
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (!buttonPressed) {
            FragmentCallbacks listener = listener();
            if (listener != null) {
                listener.onDialogDismissed(action);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private FragmentCallbacks listener() {
        Fragment target = getTargetFragment();
        if (target instanceof FragmentCallbacks) {
            return (FragmentCallbacks) target;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof FragmentCallbacks) {
            return (FragmentCallbacks) parent;
        }
        return getActivity() instanceof FragmentCallbacks ? (FragmentCallbacks) getActivity() : null;
    }
}
