/*
 * Answers a yes-or-no question about a Progress, chosen by kind: kind 0 asks whether current is
 * below limit, and any other kind asks whether current is above zero.
 */
package unnamed;

public final class ThresholdCheck implements Action {
    public final byte kind;
    public final Progress range;

    public ThresholdCheck(Progress progress, byte kind) {
        this.kind = kind;
        this.range = progress;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        boolean z = false;
        Progress progress = this.range;
        switch (b) {
            case 0:
                return Boolean.valueOf(progress.current.get() < progress.limit.get());
            default:
                // Example: a current of 0.0 gives false and 0.25 gives true; a NaN value also
                // gives false, because any comparison with NaN fails.
                if (progress.current.get() > 0.0f) {
                    z = true;
                }
                return Boolean.valueOf(z);
        }
    }
}
