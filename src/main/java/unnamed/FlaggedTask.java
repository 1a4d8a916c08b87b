/*
 * Runnable that dispatches on a mode byte: mode 0 always calls runPrimary, and every other mode
 * calls runSecondary only while the secondary-task flag is true and GeoUtils.state.enabled holds.
 */
package unnamed;

public final class FlaggedTask implements Runnable {

    public final byte mode;
    public final TaskTarget target;

    public FlaggedTask(TaskTarget target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        TaskTarget target = this.target;
        switch (mode) {
            case 0:
                target.runPrimary();
                return;
            default:
                FlagKey flag = Flags.SECONDARY_TASK;
                // Both conditions are read when the task runs, not when it is built.
                if ((Boolean) FlagRegistry.INSTANCE.values.get(flag) && GeoUtils.state.enabled) {
                    target.runSecondary();
                }
                return;
        }
    }
}
