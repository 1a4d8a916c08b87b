package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/**
 * Several values picked from a list ("slct.arr" labels, "slct.retvals.arr" values, "title",
 * "bt.pos.txt"); the positive button hands the checked values with "action" to the activity's
 * onFieldsRemoved.
 */
public class SelectionDialog extends DialogFragment {
    public boolean[] checked;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String[] labels = args.getStringArray("slct.arr");
        // One flag per label, all false at first. The row listener writes each tick into this
        // array.
        checked = new boolean[labels.length];
        // Handing checked to setMultiChoiceItems shows its states, and the listener keeps it in
        // step.
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMultiChoiceItems(labels, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(args.getString("bt.pos.txt"), (d, which) -> confirm())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** Hands the checked values to the activity. */
    public final void confirm() {
        Bundle args = requireArguments();
        int[] values = args.getIntArray("slct.retvals.arr");
        ArrayList<Integer> picked = new ArrayList<>();
        // Values pair with labels by index and need at least as many entries as checked. Value i
        // is kept when row i is ticked.
        for (int i = 0; i < values.length; i++) {
            if (checked[i]) {
                picked.add(values[i]);
            }
        }
        // Unboxes in row order. For example, with rows 0 and 2 ticked of values {5,7,9}, the
        // result is {5,9}.
        int[] result = new int[picked.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = picked.get(i);
        }
        ((TouchListener) requireActivity()).onFieldsRemoved(result, args.getInt("action"));
    }
}
