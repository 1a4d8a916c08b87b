package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

/**
 * Picks one value from a list ("slct.arr" labels, "slct.retvals.arr" values, "title") and hands it
 * as value to the activity's onFragmentResult for "request"; the result intent carries the other
 * int arguments (as "used_field").
 */
public final class IntResultHolder extends ResultPayload {
    public int value;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final int[] values = args.getIntArray("slct.retvals.arr");
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setItems(args.getStringArray("slct.arr"), (d, which) -> {
                    value = values[which];
                    Intent data = new Intent();
                    data.putExtra("used_field", args.getInt("used_field", -1));
                    ((TouchListener) requireActivity()).onFragmentResult(args.getInt("request"), this, data);
                })
                .create();
    }
}
