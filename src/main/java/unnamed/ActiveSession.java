package unnamed;

/** A session open under a key, with the controller that runs it. */
public final class ActiveSession {
    /**
     * Final: a different controller needs a new ActiveSession.
     */
    public final SessionController controller;

    public ActiveSession(SessionController controller) {
        this.controller = controller;
    }
}
