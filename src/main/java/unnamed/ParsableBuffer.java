package unnamed;

/** A buffer of caption data to parse. */
public class ParsableBuffer {
}
