package unnamed;

/** Told when a loading state changes. */
public interface ValueListener {
    /**
     * Gets only the new state, not the previous one.
     */
    void onChanged(boolean isLoading);
}
