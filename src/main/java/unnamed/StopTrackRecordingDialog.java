package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.miberen.sovietmaps.free.R;

/**
 * Asks before a recording with recorded points is stopped from the map (QuickActions' recording
 * toggle). Stop ends it as the notification's Stop does: the service stops and saves the track
 * (MultiplexReceiver mode 7).
 */
public final class StopTrackRecordingDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The application context is taken now, so the Stop click does not need the fragment to
        // still be attached, as requireActivity would.
        Context app = requireActivity().getApplicationContext();
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.track_record)
                .setMessage(R.string.dlg_stop_track_recording_msg)
                .setPositiveButton(R.string.stop, (d, w) -> app.sendBroadcast(
                        new Intent("com.miberen.mapapp.ts_stop_trackrecord").setPackage(app.getPackageName())))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
