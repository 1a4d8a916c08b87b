/*
 * Builds a multi-choice dialog from its arguments and reports the ticked entry indexes to the
 * hosting activity. Toggles edit a private copy of the initial ticks. The positive button collects
 * the indexes of ticked entries in ascending order and passes them, with the "action" int, to
 * onFilterChanged; this requires the activity to implement ManageLayersCallbacks. Cancel reports
 * nothing.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/**
 * A "title"d list of the entries "slct.arr" to tick (ticked as "slct.states.arr"); the button
 * "bt.pos.txt" hands the ticked indexes and the request "action" to the activity's
 * onFilterChanged.
 */
public final class FilterDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = requireArguments();
        // Cloned so that toggling never writes back into the arguments bundle; a missing array
        // throws on the clone.
        final boolean[] states = args.getBooleanArray("slct.states.arr").clone();
        return new AlertDialog.Builder(requireActivity())
                .setTitle(args.getString("title"))
                .setMultiChoiceItems(args.getStringArray("slct.arr"), states, (d, which, checked) -> states[which] = checked)
                .setPositiveButton(args.getString("bt.pos.txt"), (d, w) -> {
                    ArrayList<Integer> ticked = new ArrayList<>();
                    for (int i = 0; i < states.length; i++) {
                        if (states[i]) {
                            ticked.add(i);
                        }
                    }
                    // Unboxed into an int array in order, so states {true, false, true} give {0,
                    // 2}. With nothing ticked the array is empty rather than null.
                    int[] ids = new int[ticked.size()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = ticked.get(i);
                    }
                    ((ManageLayersCallbacks) requireActivity()).onFilterChanged(ids, args.getInt("action"));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
