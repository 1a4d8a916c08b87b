package unnamed;

/** Results and callbacks delivered to a screen: an activity result, a text entry, a list entry. */
public interface LifecycleHook {
    void onActivityResult(Object result);

    void deliverCallback();

    /**
     * Returns the list entry at index; the valid range depends on the implementing screen.
     */
    ItemEntry get(int index);
}
