package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * The running-tasks screen's state: its connection to the task service (made on each resume) and
 * whether a task is running, read again on each reload (TaskCoroutine kind 15).
 */
public final class CurrentlyRunningTasksViewModel extends ViewModel {
    public ActionModeCallback taskServiceConnection;
    /**
     * This is false until the first reload reads it.
     */
    public final MutableValue<Boolean> taskRunning = new MutableValue<>(false);
}
