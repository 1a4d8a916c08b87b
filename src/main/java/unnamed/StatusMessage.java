/*
 * Immutable pair of an enabled flag and a message, both fixed at construction.
 */
package unnamed;

public final class StatusMessage {

    public final boolean enabled;

    public final String message;

    public StatusMessage(boolean enabled, String message) {
        this.enabled = enabled;
        this.message = message;
    }
}
