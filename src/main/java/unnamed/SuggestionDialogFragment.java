package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

/**
 * Asks for a name, starting from the suggestion (name.sug); OK hands it back as the fragment
 * result actionCode, with the name under "name".
 */
public final class SuggestionDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final String actionCode = args.getString("actionCode");
        final EditText input = new EditText(requireContext());
        input.setSingleLine(true);
        input.setText(args.getString("name.sug"));
        input.setHint(args.getString("name.hint"));
        return new AlertDialog.Builder(requireContext())
                .setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    Bundle result = new Bundle();
                    result.putString("name", input.getText().toString());
                    getParentFragmentManager().setFragmentResult(actionCode, result);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
