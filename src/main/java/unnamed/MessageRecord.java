package unnamed;

/** A message fetched from the server, as the messages table stores it. */
public final class MessageRecord {
    /** The message's state: 0 new, 1 read, 2 hidden. */
    public enum State {
        /**
         * These codes match the numbers MessageParser reads from "state".
         */
        NEW(0), READ(1), HIDDEN(2);

        public final int code;

        State(int code) {
            this.code = code;
        }
    }

    public long id;
    /**
     * A record starts as NEW until a state is set.
     */
    public State state = State.NEW;
    public long time;
    public String content;
    public String lang;
    public String tier;
    public int ttl;
}
