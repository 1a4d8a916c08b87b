/*
 * Matches each event's task id against the fragment's taskId, because the service reports on every
 * task. It then posts the dialog updates to the fragment activity's UI thread. A progress event
 * updates the bar and message. A finish event dismisses the fragment's dialog.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.miberen.mapapp.lrt.LongRunningTask;

/**
 * Receives the long-running task service's events for its owner; kind 3: the task's progress
 * dialog (LongRunningTaskDialogFragment), which follows the progress of its task and closes when
 * the task ends.
 */
public final class TaskProgressCallback extends LongRunningTaskCallbackStub {
    public final Object target;
    public final byte kind;

    public TaskProgressCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(LongRunningTask task) {
    }

    @Override
    public void onProgress(String taskId, long progress, long max, CharSequence message) {
        LongRunningTaskDialogFragment fragment = (LongRunningTaskDialogFragment) target;
        ProgressDialog dialog = fragment.progressDialog;
        // Events for other tasks are dropped. So are events that arrive while there is no progress
        // dialog or the fragment has no activity.
        if (dialog == null || taskId == null || !taskId.equals(fragment.taskId) || fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(() -> {
            // An intermediate dialog keeps its own bar, so only the message is updated.
            if (!fragment.intermediate) {
                // ProgressDialog takes int values, so both longs are narrowed.
                dialog.setMax((int) max);
                dialog.setProgress((int) progress);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
        });
    }

    @Override
    public void onFinished(String taskId, String message, boolean success) {
        LongRunningTaskDialogFragment fragment = (LongRunningTaskDialogFragment) target;
        // Unlike onProgress, this does not check progressDialog and dismisses whatever getDialog
        // returns.
        if (taskId == null || !taskId.equals(fragment.taskId) || fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(() -> {
            Dialog dialog = fragment.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        });
    }
}
