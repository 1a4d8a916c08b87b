package unnamed;

/**
 * Handle that takes a registered callback out of {@link CallbackRegistry}.
 */
public interface CallbackHandle {

    /**
     * Undoes the registration this handle stands for in CallbackRegistry.
     */
    void unregisterCallback();
}
