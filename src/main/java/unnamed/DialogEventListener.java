package unnamed;

/** Shows a dialog event. */
public interface DialogEventListener {
    /**
     * The event's type tells which of its fields are meaningful.
     */
    void showDialogEvent(DialogEvent event);
}
