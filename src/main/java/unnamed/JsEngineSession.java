package unnamed;

import java.util.HashSet;

/** A javascript session on an engine: the event handlers registered on it, by name. */
public class JsEngineSession extends JsSession {
    /** Where the handlers are registered. */
    public interface Engine {
        /**
         * Takes the same name and handler object that were registered.
         */
        void unregisterHandler(String name, Object handler);
    }

    public final Engine engine;
    /**
     * The handlers registered through this session.
     */
    public final HashSet handlers = new HashSet();

    public JsEngineSession(Engine engine) {
        this.engine = engine;
    }
}
