package unnamed;

import android.os.Binder;

import com.miberen.mapapp.lrt.LongRunningTask;
import com.miberen.mapapp.lrt.LongRunningTaskService;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-process binder of LongRunningTaskService: starts tasks on its thread, stops them by id and
 * registers listeners.
 */
public final class TaskBinder extends Binder implements TaskServiceInterface {
    public final LongRunningTaskService service;
    private final ConcurrentHashMap<String, LongRunningTask> tasks = new ConcurrentHashMap<>();

    public TaskBinder(LongRunningTaskService service) {
        this.service = service;
    }

    public void startTask(LongRunningTask task) {
        task.attachService(service);
        tasks.put(task.getTaskId(), task);
        service.broadcastTaskState(task);
        service.execService.execute(() -> {
            task.setStartTime(System.currentTimeMillis());
            try {
                task.run();
            } finally {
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
}
