package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.miberen.mapapp.lrt.LongRunningTaskService;

/**
 * The buttons of the long-running task's progress dialog: kind 0 (cancel) asks the service to stop
 * the task, kind 1 (run in background) only closes the dialog while the task goes on.
 */
public final class TaskDialogClickListener implements DialogInterface.OnClickListener {
    public final LongRunningTaskDialogFragment fragment;
    public final byte kind;

    public TaskDialogClickListener(LongRunningTaskDialogFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only cancel sends the stop request, and only while the fragment is attached and has a
        // task id.
        if (kind == 0 && fragment.getActivity() != null && fragment.taskId != null) {
            Intent stop = new Intent(LongRunningTaskService.INTENT_STOP_TASK);
            // Limits the broadcast to this app's own package.
            stop.setPackage(fragment.getActivity().getPackageName());
            stop.putExtra("task_id", fragment.taskId);
            fragment.getActivity().sendBroadcast(stop);
        }
        // Both buttons close the dialog; after run in background the task goes on.
        dialog.dismiss();
    }
}
