package unnamed;

/** The time source of an expiring cache, in milliseconds. */
public interface CacheClock {
    /**
     * Wall-clock milliseconds since the epoch; another CacheClock can stand in to fix the time.
     */
    CacheClock SYSTEM = System::currentTimeMillis;

    long now();
}
