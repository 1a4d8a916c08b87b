package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.miberen.mapapp.lrt.LongRunningTask;
import com.miberen.mapapp.lrt.LongRunningTaskService;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen's connection to LongRunningTaskService (ServiceConnectionImpl kind 2): bound from
 * creation to release, it registers the screen's callback, tells its listener once bound and
 * starts the screen's tasks there, with their progress dialog if asked. {@link #taskRunning} is
 * true while the service runs a task.
 */
public class ActionModeCallback {
    public static boolean taskRunning;

    public final Activity activity;
    public final Object callback;
    public final Object listener;
    public final ServiceConnectionImpl connection = new ServiceConnectionImpl(this, (byte) 2);
    /** The service's interface (ILocationService) while bound. */
    public Object service;
    public boolean bound;
    private final List<LongRunningTask> pending = new ArrayList<>();

    public ActionModeCallback(Activity activity, Object callback, Object listener) {
        this.activity = activity;
        this.callback = callback;
        this.listener = listener;
        activity.bindService(new Intent(activity, LongRunningTaskService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /** Starts the task in the service, or shows the dialog fragment given instead. */
    public final void run(Activity activity, FragmentManager fragmentManager, Object task) {
        startActionMode(activity, fragmentManager, task, true);
    }

    public final void runWithFlag(Activity activity, FragmentManager fragmentManager, Object task, boolean showDialog) {
        startActionMode(activity, fragmentManager, task, showDialog);
    }

    public final void startActionMode(Activity activity, FragmentManager fragmentManager, Object task, boolean showDialog) {
        if (task instanceof DialogFragment) {
            ((DialogFragment) task).show(fragmentManager, "dialog");
            return;
        }
        LongRunningTask lrt = (LongRunningTask) task;
        if (showDialog) {
            LongRunningTaskDialogFragment dialog = new LongRunningTaskDialogFragment();
            Bundle args = new Bundle();
            args.putString("task.id", lrt.getTaskId());
            args.putString("task.title", lrt.getTitle(activity));
            dialog.setArguments(args);
            dialog.show(fragmentManager, "task_dialog");
        }
        synchronized (pending) {
            pending.add(lrt);
        }
        startPending();
    }

    /** Hands the waiting tasks to the service's in-process binder once bound. */
    public final void startPending() {
        IBinder binder = service instanceof LongRunningTaskProxy ? ((LongRunningTaskProxy) service).binder : null;
        if (!(binder instanceof TaskBinder)) {
            return;
        }
        List<LongRunningTask> tasks;
        synchronized (pending) {
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (LongRunningTask task : tasks) {
            ((TaskBinder) binder).startTask(task);
        }
    }

    /** Unbinds from the service (the screen pauses). */
    public final void unbind() {
        if (bound) {
            activity.unbindService(connection);
            bound = false;
        }
    }

    public final void release() {
        unbind();
    }
}
