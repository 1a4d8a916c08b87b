package unnamed;

/** Told when a session ended (the session is handed to accept). */
public interface SessionEndCallback {
}
