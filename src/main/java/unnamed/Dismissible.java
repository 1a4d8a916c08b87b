package unnamed;

/**
 * Something shown that can be dismissed (DispatchTask kind 14).
 */
public interface Dismissible {
    /**
     * Takes the shown item out of view.
     */
    void dismiss();
}
