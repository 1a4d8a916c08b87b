package p;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks the question "msg" with the buttons "bt.pos.txt" and "bt.neg.txt" and tells the activity
 * (a {@link Listener}) the answer under the request "action": the positive button cancels the
 * running task, the negative one closes the screen with the task going on, backing out cancels
 * the question.
 */
public class ConfirmDialogFragment extends DialogFragment {

    /** The activity that hears the answer. */
    public interface Listener {
        void onDialogDismissed(int diagId);

        void onDialogCancelled(int diagId);

        void onDialogResultClose(int diagId, android.content.Intent extras);

        void onDialogCancelTask(int diagId, android.content.Intent extras);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The request code comes back unchanged in every callback; it is 0 when the argument is
        // absent.
        final int action = args.getInt("action");
        // The host activity must implement Listener or this cast throws.
        final Listener listener = (Listener) requireActivity();
        return new AlertDialog.Builder(requireActivity())
                .setMessage(args.getString("msg"))
                .setPositiveButton(args.getString("bt.pos.txt"), (d, w) -> listener.onDialogCancelTask(action, null))
                .setNegativeButton(args.getString("bt.neg.txt"), (d, w) -> listener.onDialogResultClose(action, null))
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Backing out reaches the listener twice: here, then in onDismiss.
        super.onCancel(dialog);
        ((Listener) requireActivity()).onDialogCancelled(requireArguments().getInt("action"));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // getActivity can be null after detaching, so this checks before casting. Dismissal also
        // follows either button.
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onDialogDismissed(requireArguments().getInt("action"));
        }
    }
}
