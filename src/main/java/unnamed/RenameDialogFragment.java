package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Asks for a name. Arguments: "title", "name.sug" (the text to start with), "name.hint",
 * "itemIds" (handed back). OK gives the name to the target fragment (or else the activity) as a
 * WizardCallbacks name entered under the target request code.
 */
public final class RenameDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final EditText input = new EditText(requireContext());
        input.setSingleLine(true);
        input.setText(args.getString("name.sug"));
        input.setHint(args.getString("name.hint"));
        input.selectAll();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setView(input);
        if (args.getString("title") != null) {
            builder.setTitle(args.getString("title"));
        }
        builder.setPositiveButton(android.R.string.ok, (d, which) -> {
            String name = input.getText().toString().trim();
            if (name.isEmpty()) {
                return;
            }
            Fragment target = getTargetFragment();
            Object host = target != null ? target : getActivity();
            if (host instanceof WizardCallbacks) {
                ((WizardCallbacks) host).onNameEntered(getTargetRequestCode(), name, args.getLongArray("itemIds"), args);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }
}
