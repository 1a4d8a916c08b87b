package unnamed;

import kotlinx.coroutines.Job;

/**
 * Holds a running job that DispatchTask kind 1 cancels.
 */
public final class JobHolder {
    /**
     * Set by whoever starts the job; this holder does nothing with it.
     */
    public Job job;
}
