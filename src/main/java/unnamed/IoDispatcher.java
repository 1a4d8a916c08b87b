/*
 * Singleton coroutine dispatcher that reports itself as Dispatchers.IO and hands every block to
 * the scheduler held by oy0.INSTANCE. dispatch and dispatchYield differ only in the last flag they
 * pass.
 */
package unnamed;

public final class IoDispatcher extends BaseDispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void dispatch(DispatchContext context, Runnable block) {
        oy0.INSTANCE.scheduler.dispatch(block, true, false);
    }

    @Override
    public final void dispatchYield(DispatchContext context, Runnable block) {
        oy0.INSTANCE.scheduler.dispatch(block, true, true);
    }

    @Override
    public final BaseDispatcher limitedParallelism(int parallelism) {
        CommonUtils.checkParallelism(parallelism);
        // A limit at or above SchedulerConfig.maxPoolSize returns this same dispatcher. Smaller
        // limits go to the base class's limitedParallelism.
        return parallelism >= SchedulerConfig.maxPoolSize ? this : super.limitedParallelism(parallelism);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
