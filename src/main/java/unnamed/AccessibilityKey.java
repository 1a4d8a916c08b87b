/*
 * Pairs a name with a suspend handler and an important flag. Constructors without a handler use
 * DefaultHandlers.DEFAULT, and toString shows only the name.
 */
package unnamed;

public final class AccessibilityKey {
    public final SuspendFunction2 handler;
    public boolean important;
    public final String name;

    @Override
    public final String toString() {
        return "AccessibilityKey: " + this.name;
    }

    public AccessibilityKey(String name, SuspendFunction2 handler) {
        this.name = name;
        this.handler = handler;
    }

    public AccessibilityKey(String name) {
        this(name, DefaultHandlers.DEFAULT);
    }

    // Marks the key as important; the int argument is not used.
    public AccessibilityKey(String name, int marker) {
        this(name);
        this.important = true;
    }

    /**
     * Runs the two-argument constructor first, so the important value set here replaces the
     * default false.
     */
    public AccessibilityKey(String name, boolean important, SuspendFunction2 handler) {
        this(name, handler);
        this.important = important;
    }
}
