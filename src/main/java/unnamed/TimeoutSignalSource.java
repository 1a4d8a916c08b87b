/*
 * g() returns 50 every time. i() answers at once with a be8 built from null and 5 when
 * r97.d.c.a(v87.E6) is true and flagged is set, or when enabled is false. Otherwise it starts a
 * bu6 task on executor, limits it on scheduler to a millisecond timeout read from ma7.b, and hands
 * any Exception to a ju6 bound to this.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Returns a default result when switched off, otherwise runs the signal task with a timeout.
 */
public final class TimeoutSignalSource implements kg8 {
  public final sm7 source;
  public final boolean enabled;
  public final boolean flagged;
  public final wm7 executor;
  public final ScheduledExecutorService scheduler;

  public TimeoutSignalSource(
      sm7 source,
      boolean enabled,
      boolean flagged,
      wm7 executor,
      ScheduledExecutorService scheduler) {
    this.source = source;
    this.enabled = enabled;
    this.flagged = flagged;
    this.executor = executor;
    this.scheduler = scheduler;
  }

  @Override
  public final int g() {
    return 50;
  }

  @Override
  public final ay2 i() {
    if (((Boolean) r97.d.c.a(v87.E6)).booleanValue() && flagged) {
      return w43.T(new be8(null, (byte) 5));
    }
    if (!enabled) {
      return w43.T(new be8(null, (byte) 5));
    }

    iw8 signal = w43.V(dx8.c, new bu6((byte) 16), executor);
    // The timeout is read again on every call to i().
    long timeoutMs = ((Long) ma7.b.c()).longValue();
    return w43.N(
        w43.X(
            signal,
            timeoutMs,
            TimeUnit.MILLISECONDS,
            scheduler),
        Exception.class,
        new ju6(this, (byte) 7),
        executor);
  }
}
