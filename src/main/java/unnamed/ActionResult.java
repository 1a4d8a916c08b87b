package unnamed;

/** The result of a wizard page's action: its code (2 done, 6 refused) and whether it succeeded. */
public final class ActionResult {
    /**
     * Both fields are final, so a result never changes once it is made.
     */
    public final int code;
    public final boolean success;

    public ActionResult(int code, boolean success) {
        this.code = code;
        this.success = success;
    }
}
