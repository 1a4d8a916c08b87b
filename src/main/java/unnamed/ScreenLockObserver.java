package unnamed;

/** Whether the user is present: set when the screen is unlocked, cleared when it goes off. */
public class ScreenLockObserver {
    /**
     * Volatile: a write on one thread is seen at once by reads on others.
     */
    public volatile boolean userPresent;
}
