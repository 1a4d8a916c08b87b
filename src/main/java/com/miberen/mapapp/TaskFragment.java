/*
 * A retained fragment that reads the import arguments, tells the activity the import has started
 * and runs importData on a plain thread. The outcome is turned into a TaskResult and posted back
 * to the main thread, where it goes to whichever activity the fragment is attached to then. The
 * import type is passed as the result code.
 */
package com.miberen.mapapp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.miberen.mapapp.util.FileTypeDetector;

import unnamed.ExportFormat;
import unnamed.ImportOptions;
import unnamed.RouteDatabase;
import unnamed.TrackDatabase;
import unnamed.WaypointStore2;

/**
 * Runs an import off the main thread and tells its activity (a TaskListener). Arguments:
 * "import.task.type", "import.task.import_type" (2 waypoints, 1 track, 4 route),
 * "import.task.import_name" and "import.uri". The finished task reports the import type as its
 * result code and the first stored id.
 */
public class TaskFragment extends Fragment {

    /**
     * The hosting activity must implement this; onCreate casts requireActivity() to it.
     */
    public interface TaskListener {
        void onTaskStarted(int taskType);

        void onTaskProgress(int taskType, ProgressInfo pInfo);

        void onTaskFinished(int taskType, int resultCode, TaskResult result);

        void showProgressDialog(int taskType);
    }

    public static class ProgressInfo {
        private final String message;
        private final int progress;

        public ProgressInfo(String message, int progress) {
            this.message = message;
            this.progress = progress;
        }

        public String getMessage() {
            return message;
        }

        public int getProgress() {
            return progress;
        }
    }

    /**
     * By default success is false and resultId is -1; the message-only constructor keeps both of
     * these values.
     */
    public static class TaskResult {
        private String errorMessage;
        private boolean success;
        private long resultId = -1L;

        public TaskResult() {
        }

        public TaskResult(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public TaskResult(boolean success, long resultId) {
            this.success = success;
            this.resultId = resultId;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public long getResultId() {
            return resultId;
        }
    }

    private boolean started;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across a rotation, so the running import reports to the new activity.
        setRetainInstance(true);
        // Stops a second import from starting if onCreate runs again on the same instance.
        if (started) {
            return;
        }
        started = true;
        Bundle args = requireArguments();
        int taskType = args.getInt("import.task.type");
        int importType = args.getInt("import.task.import_type");
        String name = args.getString("import.task.import_name");
        Uri uri = args.getParcelable("import.uri");
        // The worker thread holds only the application context, not the activity.
        Context ctx = requireContext().getApplicationContext();
        TaskListener listener = (TaskListener) requireActivity();
        // The progress dialog is requested before the start is reported, and both happen on the
        // main thread before the thread starts.
        listener.showProgressDialog(taskType);
        listener.onTaskStarted(taskType);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            TaskResult result;
            try {
                long[] ids = importData(ctx, importType, uri, name);
                // Success carries the first stored id; a null or empty id array gives the generic
                // error text.
                result = ids != null && ids.length > 0 ? new TaskResult(true, ids[0])
                        : new TaskResult(ctx.getString(com.miberen.sovietmaps.free.R.string.error_occurred));
            } catch (Exception e) {
                // An exception without a localized message is reported by its toString().
                result = new TaskResult(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
            }
            TaskResult finished = result;
            // The activity is read on the main thread when the result arrives, so after a rotation
            // the new activity gets it; if none is attached, the result is dropped.
            main.post(() -> {
                if (getActivity() instanceof TaskListener) {
                    ((TaskListener) getActivity()).onTaskFinished(taskType, importType, finished);
                }
            });
        }).start();
    }

    /** Stores the file's waypoints, tracks or first track as route; the stored ids, or null. */
    private static long[] importData(Context ctx, int importType, Uri uri, String name) throws Exception {
        // A file type the detector cannot identify gives null, which the caller reports as an
        // error.
        FileTypeDetector.FileType type = FileTypeDetector.INSTANCE.detect(ctx, uri);
        if (type == null) {
            return null;
        }
        // Needs an ExportFormat constant with the same name; otherwise valueOf throws, and the
        // caller turns that into an error message.
        ExportFormat format = ExportFormat.valueOf(type.name());
        // Types 2, 1 and 4 store waypoints, a track and a route; any other type gives null.
        switch (importType) {
            case 2:
                return ((WaypointStore2) WaypointStore2.waypointBuilder.get(ctx)).importWaypoints(ctx, format, uri, name, null, null);
            case 1:
                return TrackDatabase.holder.get(ctx).importTrack(ctx, format, uri, name, null, null);
            case 4:
                return RouteDatabase.holder.get(ctx).importRoute(ctx, format, uri, name, null, new ImportOptions());
            default:
                return null;
        }
    }
}
