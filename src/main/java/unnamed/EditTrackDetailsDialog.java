package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.miberen.sovietmaps.free.R;

/**
 * Edits a track's name, description and activity (track_id), focusing the field fcsd (0 name,
 * 1 description, 2 activity); OK stores them and hands them to the target fragment as name,
 * desc and activity.
 */
public final class EditTrackDetailsDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final TrackDatabase db = TrackDatabase.holder.get(requireContext());
        // An absent id reads as -1. When no track is found, the fields start empty and OK stores
        // nothing.
        final FileNode track = db.getTrackById(args.getLong("track_id", -1L));
        final EditText name = field(R.string.name, track != null ? track.name : null);
        final EditText desc = field(R.string.description, track != null ? track.description : null);
        final EditText activity = field(R.string.activity, track != null ? track.activity : null);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(name);
        layout.addView(desc);
        layout.addView(activity);
        // Any value other than 1 or 2 focuses the name.
        int focus = args.getInt("fcsd", 0);
        (focus == 1 ? desc : focus == 2 ? activity : name).requestFocus();
        return new AlertDialog.Builder(requireContext())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (track == null) {
                        return;
                    }
                    // The trimmed texts replace the old values, so a blank field stores an empty
                    // string, not null.
                    track.name = name.getText().toString().trim();
                    track.description = desc.getText().toString().trim();
                    track.activity = activity.getText().toString().trim();
                    // Stored before the target hears of it.
                    db.updateTrack(track);
                    Fragment target = getTargetFragment();
                    if (target != null) {
                        Intent data = new Intent();
                        data.putExtra("name", track.name);
                        data.putExtra("desc", track.description);
                        data.putExtra("activity", track.activity);
                        // -1 is Activity.RESULT_OK. The target is called directly with its own
                        // request code, not through the fragment manager.
                        target.onActivityResult(getTargetRequestCode(), -1, data);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private EditText field(int hint, String text) {
        EditText edit = new EditText(requireContext());
        edit.setHint(hint);
        // A null text leaves the field empty, so its hint shows.
        edit.setText(text);
        return edit;
    }
}
