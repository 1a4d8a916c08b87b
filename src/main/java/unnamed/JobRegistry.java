package unnamed;

import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.Job;

/** The running job of each pane, so that a pane's job can be cancelled (TaskSuspendLambda kind 20). */
public final class JobRegistry {
    /**
     * At most one job per pane: putting a new one replaces the old entry.
     */
    public final Map<Object, Job> jobs = new HashMap<>();
}
