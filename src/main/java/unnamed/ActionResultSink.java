package unnamed;

/** Hears the result of a wizard page's action. */
public interface ActionResultSink {
    /**
     * Gets the code and the success flag together in one object.
     */
    void invoke(ActionResult result);
}
