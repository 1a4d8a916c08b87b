package unnamed;

import java.io.IOException;

/** An NTP reply that fails a sanity check. */
public class TrueTimeException extends IOException {
    public TrueTimeException(String message) {
        super(message);
    }

    /** The round trip took longer than the limit (milliseconds). */
    public TrueTimeException(float delay, float limit) {
        // Floats print with a decimal, for example "round trip delay of 850.0 ms is over the limit
        // of 500.0 ms".
        super("round trip delay of " + delay + " ms is over the limit of " + limit + " ms");
    }
}
