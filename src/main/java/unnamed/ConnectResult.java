/*
 * Immutable value that holds a plan, an optional follow-up plan and an optional failure, with
 * field-wise equality, hashing and text form.
 */
package unnamed;

public final class ConnectResult {
    public final Plan plan;
    public final Plan nextPlan;
    public final Throwable throwable;

    public ConnectResult(Plan plan, Plan nextPlan, Throwable throwable) {
        this.plan = plan;
        this.nextPlan = nextPlan;
        this.throwable = throwable;
    }

    /**
     * In this shorter form nextPlan is always null. When bit 4 of defaults is set, the throwable
     * is dropped too; for example, defaults=4 gives (plan, null, null).
     */
    public ConnectResult(Plan plan, Throwable throwable, int defaults) {
        this(plan, null, (defaults & 4) != 0 ? null : throwable);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectResult)) {
            return false;
        }
        ConnectResult other = (ConnectResult) obj;
        if (!Checks.areEqual(plan, other.plan)) {
            return false;
        }
        if (!Checks.areEqual(nextPlan, other.nextPlan)) {
            return false;
        }
        if (!Checks.areEqual(throwable, other.throwable)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with the usual 31 multiplier. plan is read with no null check, so a
        // null plan throws here, while a null nextPlan or throwable adds 0.
        int result = plan.hashCode() * 31;
        Plan nextPlan = this.nextPlan;
        int result2 = (result + (nextPlan == null ? 0 : nextPlan.hashCode())) * 31;
        Throwable throwable = this.throwable;
        return result2 + (throwable != null ? throwable.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ConnectResult(plan=" + plan + ", nextPlan=" + nextPlan + ", throwable=" + throwable + ")";
    }
}
