/*
 * Running tasks are tracked in a concurrent map keyed by task id. startTask adds a task before
 * queuing it on the service's executor, and the executor job removes it again when run returns or
 * throws. isTaskRunning, isEnabled, hasFeature and getStatus all read that map. stopTask reaches
 * only tasks still in it. Listener registration goes to the service's callbacks registry.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;

import com.miberen.mapapp.lrt.LongRunningTask;
import com.miberen.mapapp.lrt.LongRunningTaskService;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-process binder of LongRunningTaskService: starts tasks on its thread, stops them by id and
 * registers listeners.
 */
public final class TaskBinder extends Binder implements TaskServiceInterface, ILocationService {
    public final LongRunningTaskService service;
    /**
     * The caller's thread writes this map in startTask, and the executor thread removes entries,
     * so it must allow concurrent access.
     */
    private final ConcurrentHashMap<String, LongRunningTask> tasks = new ConcurrentHashMap<>();

    public TaskBinder(LongRunningTaskService service) {
        this.service = service;
        // Lets a client in this process reach this binder as ILongRunningTaskService directly.
        attachInterface(this, "com.miberen.mapapp.lrt.ILongRunningTaskService");
    }

    public void startTask(LongRunningTask task) {
        task.attachService(service);
        // The entry goes in before the task is queued, so isTaskRunning is already true when
        // startTask returns. Starting a task with an id already present replaces the earlier
        // entry.
        tasks.put(task.getTaskId(), task);
        // The first state broadcast runs on the caller's thread, before the executor takes the
        // task.
        service.broadcastTaskState(task);
        service.execService.execute(() -> {
            // The start time is taken when the executor begins the task, so time spent waiting in
            // the queue is not counted.
            task.setStartTime(System.currentTimeMillis());
            try {
                task.run();
            } finally {
                // The two-argument remove deletes the entry only while it still maps to this task
                // object, so a newer task with the same id stays listed. Being in finally, it runs
                // even when run throws.
                tasks.remove(task.getTaskId(), task);
            }
        });
    }

    public boolean isTaskRunning(String taskId) {
        return tasks.containsKey(taskId);
    }

    @Override
    public void stopTask(String taskId) {
        LongRunningTask task = tasks.get(taskId);
        // Unknown ids, and tasks that already finished, give null here and are ignored.
        if (task != null) {
            task.cancel();
        }
    }

    public void registerListener(RemoteTaskListener listener) {
        service.callbacks.register(listener);
    }

    public void unregisterListener(RemoteTaskListener listener) {
        service.callbacks.unregister(listener);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Whether a task runs now. */
    @Override
    public boolean isEnabled() {
        return !tasks.isEmpty();
    }

    @Override
    public boolean isPackageAllowed(String packageName) {
        // Only a package name equal to the service's own package passes.
        return service.getPackageName().equals(packageName);
    }

    @Override
    public void registerCallback(RemoteTaskListener callback) {
        registerListener(callback);
    }

    @Override
    public void unregisterCallback(RemoteTaskListener callback) {
        unregisterListener(callback);
    }

    @Override
    public LongRunningTask getConfig() {
        return null;
    }

    /** Whether the task with the id still runs. */
    @Override
    public boolean hasFeature(String taskId) {
        return isTaskRunning(taskId);
    }

    /** 1 while the task runs, else 0. */
    @Override
    public int getStatus(LongRunningTask task) {
        // A null task, or one whose id has no entry, yields 0.
        return task != null && isTaskRunning(task.getTaskId()) ? 1 : 0;
    }
}
