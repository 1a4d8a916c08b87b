package unnamed;

/** Told when an ad's link was launched. */
public interface LaunchListener {
    /**
     * Called once the link was launched; nothing is passed.
     */
    void onLaunched();
}
