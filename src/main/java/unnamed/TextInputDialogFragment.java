package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * A dialog with one text field per hint. Arguments: "title", "text.hints" (one field each),
 * "text.sugs" (the fields' first texts), "lines" (each field's line count), "bt.pos.txt" and
 * "action". The positive button hands the texts to the target fragment, else the parent fragment,
 * else the activity, whichever is a {@link TextInputDialogListener}.
 */
public class TextInputDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments give an empty bundle, so each lookup below falls back to its default.
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String[] hints = args.getStringArray("text.hints");
        String[] suggestions = args.getStringArray("text.sugs");
        int[] lines = args.getIntArray("lines");
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // With hints there is one field per hint. Without hints a single field with no hint is
        // still shown.
        final EditText[] fields = new EditText[hints != null ? hints.length : 1];
        for (int i = 0; i < fields.length; i++) {
            EditText field = new EditText(requireContext());
            if (hints != null) {
                field.setHint(hints[i]);
            }
            // Suggestion and line-count arrays shorter than the hints leave the remaining fields
            // at their defaults, and extra entries are ignored.
            if (suggestions != null && i < suggestions.length) {
                field.setText(suggestions[i]);
            }
            if (lines != null && i < lines.length) {
                field.setMaxLines(lines[i]);
            }
            layout.addView(field);
            fields[i] = field;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(args.getString("title"));
        builder.setView(layout);
        // The button text defaults to the platform's OK. The fields are read when the button is
        // clicked, not when the dialog is built.
        builder.setPositiveButton(args.getString("bt.pos.txt", getString(android.R.string.ok)), (dialog, which) -> {
            String[] texts = new String[fields.length];
            for (int i = 0; i < fields.length; i++) {
                texts[i] = fields[i].getText().toString();
            }
            // A listener found by listener() takes precedence. An activity's WizardCallbacks hears
            // the texts only when no listener is found.
            TextInputDialogListener listener = listener();
            if (listener != null) {
                listener.onTextInputResult(args.getInt("action", 0), texts, args);
            } else if (getActivity() instanceof WizardCallbacks) {
                // The map hears entered values as WizardCallbacks (a measurement's name and description).
                ((WizardCallbacks) getActivity()).onValuesEntered(args.getInt("action", 0), texts, args);
            }
        });
        // Cancel only dismisses; nothing is reported.
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }

    @SuppressWarnings("deprecation")
    private TextInputDialogListener listener() {
        // Checked in order (target, parent, activity), and the first that implements the listener
        // wins.
        Fragment target = getTargetFragment();
        if (target instanceof TextInputDialogListener) {
            return (TextInputDialogListener) target;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof TextInputDialogListener) {
            return (TextInputDialogListener) parent;
        }
        return getActivity() instanceof TextInputDialogListener ? (TextInputDialogListener) getActivity() : null;
    }
}
