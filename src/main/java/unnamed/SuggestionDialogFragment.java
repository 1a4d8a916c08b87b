package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

/**
 * Asks for a name, starting from the suggestion (name.sug); OK hands it back as the fragment
 * result actionCode (or requestKey), with the name under "name" and the "itemIds" it was given.
 */
public final class SuggestionDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // "actionCode" wins. "requestKey" is used only when actionCode is missing or null.
        final String actionCode = args.getString("actionCode", args.getString("requestKey"));
        final EditText input = new EditText(requireContext());
        input.setSingleLine(true);
        // With no "name.sug" the field starts empty.
        input.setText(args.getString("name.sug"));
        input.setHint(args.getString("name.hint"));
        return new AlertDialog.Builder(requireContext())
                .setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    Bundle result = new Bundle();
                    result.putString("name", input.getText().toString());
                    // The ids go back as they came, null if none were given.
                    result.putLongArray("itemIds", args.getLongArray("itemIds"));
                    // Sent to the parent's fragment manager. Cancel sends no result.
                    getParentFragmentManager().setFragmentResult(actionCode, result);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
