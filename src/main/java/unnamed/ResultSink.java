package unnamed;

/** Takes a result. */
public interface ResultSink {
    /**
     * Takes any type; implementors cast to what they expect.
     */
    void sink(Object value);
}
