package com.miberen.mapapp.lrt;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import unnamed.TaskBinder;

/**
 * Binds the long-running task service for a screen and hands it the screen's task: once bound the
 * listener is asked to start its task, which {@link #attach} passes to the service.
 */
public final class TaskController {

    /** The screen whose task the controller runs. */
    public interface Listener {
        /** The service is bound: the screen may start its task now. */
        void startDownloadTask();
    }

    private final Activity activity;
    private final Listener listener;
    private TaskBinder binder;
    private LongRunningTask currentTask;
    private boolean bound;
    private LongRunningTask pendingTask;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A binder of another type leaves binder null, so attach keeps returning false.
            binder = service instanceof TaskBinder ? (TaskBinder) service : null;
            // A task given to run before the connection came up is started now, once, then
            // dropped.
            if (pendingTask != null) {
                attach(pendingTask);
                pendingTask = null;
            }
            // Asked after any pending task was attached, on every connection, reconnections
            // included.
            if (listener != null) {
                listener.startDownloadTask();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The service went away: attach fails and isIdle reports idle until it connects again.
            binder = null;
        }
    };

    public TaskController(Activity activity, Intent intent, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        // Without an intent the service is bound; bound records whether bindService succeeded, so
        // release only unbinds then.
        this.bound = activity.bindService(intent != null ? intent : new Intent(activity, LongRunningTaskService.class),
                connection, Context.BIND_AUTO_CREATE);
    }

    /** Starts the task in the bound service; false while no service is bound. */
    public boolean attach(LongRunningTask task) {
        TaskBinder b = binder;
        if (b == null) {
            return false;
        }
        currentTask = task;
        b.startTask(task);
        return true;
    }

    /** True when no task of this controller is running. */
    public boolean isIdle() {
        LongRunningTask task = currentTask;
        // Also idle while no binder is held, since the running state can't be asked then.
        return task == null || binder == null || !binder.isTaskRunning(task.getTaskId());
    }

    public LongRunningTask getCurrentTask() {
        return currentTask;
    }

    /** Unbinds the service; a running task goes on in the service. */
    public void release() {
        if (bound) {
            activity.unbindService(connection);
            bound = false;
        }
        // Cleared even when never bound, so later attach calls return false.
        binder = null;
    }

    /** Runs the task in the service, at once or as soon as the service is bound. */
    public void run(Activity activity, androidx.fragment.app.FragmentManager fm, LongRunningTask task) {
        if (!attach(task)) {
            // Only the latest pending task is kept; an earlier unstarted one is replaced.
            pendingTask = task;
        }
    }

    /** As {@link #run}; the flag (show the task's progress dialog) is not used. */
    public void runWithFlag(Activity activity, androidx.fragment.app.FragmentManager fm, LongRunningTask task, boolean flag) {
        run(activity, fm, task);
    }
}
