package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.miberen.sovietmaps.free.R;

/**
 * Asks the name a route is stored under ("title", suggested "name.sug"); saving hands the name to
 * the activity's onNameEntered with the "action" and the "xtra" bundle (the route's id). The
 * negative button ("bt.neg.txt") drops the edits; "cnclbl" false keeps the dialog from being
 * cancelled.
 */
public final class SaveRouteDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        Context context = requireContext();
        EditText name = new EditText(context);
        name.setSingleLine(true);
        name.setText(args.getString("name.sug"));
        // Set on the fragment, since DialogFragment applies its own cancelable flag to the dialog
        // it shows.
        setCancelable(args.getBoolean("cnclbl", true));
        // Without a negative text, the platform's Cancel label is used. With its null listener the
        // button only closes the dialog.
        String negative = args.getString("bt.neg.txt");
        return new AlertDialog.Builder(context)
                .setTitle(args.getString("title"))
                .setView(name)
                .setNegativeButton(negative != null ? negative : context.getString(android.R.string.cancel), null)
                .setPositiveButton(R.string.save, (dialog, which) -> ((WizardCallbacks) requireActivity())
                        .onNameEntered(args.getInt("action"), name.getText().toString(), null, args.getBundle("xtra")))
                .create();
    }
}
