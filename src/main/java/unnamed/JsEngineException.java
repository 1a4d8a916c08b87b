package unnamed;

/** A javascript engine could not be had or failed. */
public class JsEngineException extends Exception {
    /**
     * A checked exception: callers must catch or declare it.
     */
    public JsEngineException(String message) {
        super(message);
    }
}
