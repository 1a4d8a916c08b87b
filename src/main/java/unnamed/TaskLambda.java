/*
 * Captures a fixed set of render arguments at construction and replays them into Renderer.render
 * each time invoke runs. invoke casts its first argument to Composer and returns
 * UnitValue.INSTANCE.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class TaskLambda extends LambdaBase implements SuspendFunction2 {
    public final byte priority;
    public final int attempts;
    public final long startTime;
    public final long minValue;
    public final long maxValue;
    public final long timeoutMs;
    public final boolean active;
    public final boolean enabled;
    public final Bounds bounds;
    public final Provider provider;
    public final String name;

    public TaskLambda(String name, Provider provider, long startTime, int attempts, Bounds bounds,
                int priority, boolean enabled, long minValue, long maxValue, long timeoutMs,
                boolean active, int unused) {
        super(2);
        this.name = name;
        this.provider = provider;
        this.startTime = startTime;
        this.attempts = attempts;
        this.bounds = bounds;
        // Narrowing keeps only the low 8 bits: 5 stays 5, 200 becomes -56 and 300 becomes 44.
        this.priority = (byte) priority;
        this.enabled = enabled;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.timeoutMs = timeoutMs;
        this.active = active;
    }

    @Override
    public final Object invoke(Object composer, Object key) {
        // Every call passes the same stored values, so repeated invokes render identical arguments
        // and only the composer changes.
        Renderer.render(this.name, this.provider, this.startTime, this.attempts, this.bounds,
                this.priority, this.enabled, this.minValue, this.maxValue, this.timeoutMs,
                this.active, (Composer) composer, ComposeUtils.createKey(1));
        return UnitValue.INSTANCE;
    }
}
