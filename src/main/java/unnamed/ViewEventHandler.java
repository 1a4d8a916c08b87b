package unnamed;

/** Told when a setting changes, and to forget what it holds. */
public interface ViewEventHandler {
    /**
     * The value is untyped; its type depends on the setting named by ordinal.
     */
    void onSettingChanged(int ordinal, Object value);

    void reset();
}
