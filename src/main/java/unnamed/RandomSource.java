package unnamed;

import java.util.Random;

/** The process's shared source of random numbers. */
public final class RandomSource {
    public static final RandomSource shared = new RandomSource();
    /**
     * One java.util.Random serves all callers, and its methods may be called from several threads.
     */
    private final Random random = new Random();

    public Random random() {
        return random;
    }
}
