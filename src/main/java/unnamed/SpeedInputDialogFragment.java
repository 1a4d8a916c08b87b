/*
 * Fills a decimal number field from the arguments and passes OK to the target fragment, with the
 * target request code, closing only when that fragment accepts the text.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

/**
 * Asks for a speed for the route details' estimated times, starting from the suggestion
 * (name.sug); OK stays open while the route details reject the input.
 */
public final class SpeedInputDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final EditText input = new EditText(requireContext());
        // The decimal flag allows a decimal point, but with no signed flag the keyboard offers no
        // minus sign.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setText(args.getString("name.sug"));
        input.setHint(args.getString("name.hint"));
        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setView(input)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The OK click listener is set once the dialog shows and replaces the builder's, which
        // would dismiss on any click; a rejected input or a missing target leaves the dialog open.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            RouteDetailsFragment target = (RouteDetailsFragment) getTargetFragment();
            if (target != null && target.applySpeedInput(getTargetRequestCode(), input, input.getText().toString())) {
                dismiss();
            }
        }));
        return dialog;
    }
}
