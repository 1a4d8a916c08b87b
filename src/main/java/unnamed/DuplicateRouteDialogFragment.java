package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

/**
 * Confirms copying a route. Arguments as a message dialog ("msg", "bt.pos.txt", "action") plus
 * "cb.text", a check box (reverse the copy; checked at first with "res.cb.state"), and
 * "com.miberen.mapapp.ptbundle", handed back.
 * Copy gives the target fragment (or else the activity) the action with the pass-through bundle
 * and the box's state ("checked").
 */
public final class DuplicateRouteDialogFragment extends MessageDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments act like an empty bundle: no texts, the box unchecked, action 0.
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final CheckBox box = new CheckBox(requireContext());
        box.setText(args.getString("cb.text"));
        box.setChecked(args.getBoolean("res.cb.state"));
        return new AlertDialog.Builder(requireContext())
                .setMessage(args.getString("msg"))
                .setView(box)
                .setPositiveButton(args.getString("bt.pos.txt", getString(android.R.string.ok)), (d, which) -> {
                    Intent data = new Intent();
                    // The pass-through extras go in first, so a "checked" key among them is
                    // overwritten by the box's state.
                    Bundle pass = args.getBundle("com.miberen.mapapp.ptbundle");
                    if (pass != null) {
                        data.putExtras(pass);
                    }
                    data.putExtra("checked", box.isChecked());
                    Fragment target = getTargetFragment();
                    // Falls back to the activity when no target fragment is set; a host that is
                    // not FragmentCallbacks hears nothing. Cancel sends nothing either.
                    Object host = target != null ? target : getActivity();
                    if (host instanceof FragmentCallbacks) {
                        ((FragmentCallbacks) host).onDialogResult(args.getInt("action"), data);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
