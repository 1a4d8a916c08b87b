package unnamed;

/** Media input that knows where it is and how long it is. */
public interface SeekableInput extends MediaInput {
    /**
     * The current offset into the input; compare it with getLength() to find the end.
     */
    long getPosition();

    long getLength();
}
