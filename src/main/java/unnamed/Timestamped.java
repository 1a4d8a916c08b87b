package unnamed;

public final class Timestamped extends Animation2 {
    /**
     * Public and mutable, defaulting to 0 until a caller assigns it.
     */
    public long timestamp;
}
