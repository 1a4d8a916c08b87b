package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Edits one text (the "value" argument; "multiline" for several lines); OK hands it to the target
 * fragment, with the target's request code.
 */
public final class ActionDialogFragment extends DialogFragment {

    /** Hears the texts an edit dialog returns. */
    public interface Listener {
        void onPermissionResult(int requestCode, String[] values, Bundle extras);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final EditText input = new EditText(requireContext());
        input.setText(args.getString("value"));
        input.setHint(args.getString("name.hint"));
        // Without the flag, the EditText keeps its default input type.
        if (args.getBoolean("multiline")) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // Without a target that is a Listener, OK only closes the dialog.
                    Fragment target = getTargetFragment();
                    // The text goes trimmed as the array's single element, with the dialog's own
                    // arguments as extras.
                    if (target instanceof Listener) {
                        ((Listener) target).onPermissionResult(getTargetRequestCode(),
                                new String[]{input.getText().toString().trim()}, args);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
