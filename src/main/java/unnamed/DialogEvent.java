package unnamed;

/** What a list asks its screen to show: the elevation dialog of a profile, or a message. */
public final class DialogEvent {
    public enum Type { SHOW_DIALOG, SHOW_MESSAGE }

    public final Type type;
    /**
     * Meaningful with SHOW_DIALOG; message is the field used with SHOW_MESSAGE.
     */
    public final long elevationId;
    public final String message;

    public DialogEvent(Type type, long elevationId, String message) {
        this.type = type;
        this.elevationId = elevationId;
        this.message = message;
    }
}
